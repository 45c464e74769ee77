package com.wb.brainiac.api

import af.GET
import af.Query
import cc.Single
import com.wb.brainiac.model.SecurityItem

interface UserPermissionApi {
    /**
     * Either filter may be null, which leaves it out of the query.
     */
    @GET("user/permission")
    fun findSecurityItemsByUserId(@Query("permission-type") permissionType: Int?,
                                  @Query("site-type") siteType: Int?): Single<List<SecurityItem>>
}
