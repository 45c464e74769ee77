/*
 * Fetches one security role by its id through Retrofit as a BrowseRole Single.
 */
package com.wb.brainiac.api

import retrofit2.http.GET
import retrofit2.http.Path

import io.reactivex.Single

import com.wb.brainiac.model.BrowseRole

interface RolesApi {

    @GET("security/role/{roleId}")
    fun getRoleByRoleId(@Path("roleId") SecurityRoleId: Long): Single<BrowseRole>

}
