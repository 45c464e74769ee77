/*
 * Declares one Retrofit call that fetches SecurityItem records from user/permission, filtered by
 * permission type and site type, with either filter left out of the URL when null.
 */
package com.wb.brainiac.api

import retrofit2.http.GET
import retrofit2.http.Query
import io.reactivex.Single
import com.wb.brainiac.model.SecurityItem

interface UserPermissionApi {
    @GET("user/permission")
    fun findSecurityItemsByUserId(@Query("permission-type") permissionType: Int?,
                                  @Query("site-type") siteType: Int?): Single<List<SecurityItem>>
}
