/*
 * Declares one Retrofit call that fetches the list of UserValidation records for a user id.
 */
package com.wb.brainiac.api

import retrofit2.http.GET
import retrofit2.http.Path
import io.reactivex.Single
import com.wb.brainiac.model.UserValidation

interface UserValidationApi {
    @GET("user/validation/{userId}")
    fun getUserAccountValidation(@Path("userId") userId: Long): Single<List<UserValidation>>
}
