/*
 * Lists permission functions filtered by site type and permission type, then the permissions of
 * one function by id, both as Retrofit Singles. A null filter value is left out of the query.
 */
package com.wb.brainiac.api

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import io.reactivex.Single

import com.wb.brainiac.model.FunctionPermission
import com.wb.brainiac.model.PermissionSummary

interface PermissionFunctionApi {

    @GET("security/permission-function")
    fun getAllFunctions(
        @Query("site-type") SiteType: Int?,
        @Query("permission-type") PermissionType: Int?
    ): Single<List<PermissionSummary>>

    @GET("security/permission-function/{functionId}/permission")
    fun getFunctionsPermissionsByFunction(
        @Path("functionId") SupportedFunctionId: Long
    ): Single<List<FunctionPermission>>
}
