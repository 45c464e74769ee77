/*
 * Pages through function permissions. function-id is required as a non-null Long, and offset and
 * size are dropped when null.
 */
package com.wb.brainiac.api

import retrofit2.http.GET
import retrofit2.http.Query

import io.reactivex.Single

import com.wb.brainiac.model.FunctionPermission

interface PermissionsApi {

    @GET("security/permission")
    fun getAllFunctionsPermissions(
        @Query("offset") Offset: Int?,
        @Query("function-id") FunctionId: Long,
        @Query("size") Size: Int?
    ): Single<List<FunctionPermission>>
}
