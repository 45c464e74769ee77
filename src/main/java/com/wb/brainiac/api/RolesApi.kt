package com.wb.brainiac.api

import retrofit2.http.GET
import retrofit2.http.Path

import cc.p_2

import com.wb.brainiac.model.BrowseRole

interface RolesApi {

    /**
     * Fetches one role; the id is URL-encoded into the path.
     */
    @GET("security/role/{roleId}")
    fun getRoleByRoleId(@Path("roleId") SecurityRoleId: Long): p_2<BrowseRole>

}
