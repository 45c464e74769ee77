/*
 * Queries security groups through Retrofit with a filtered, paged search over browse groups. For
 * one group id it also returns the title catalogs or the asset catalogs attached to it. The two
 * catalog calls share the group-id path and the Group result and differ only in the last path
 * segment.
 */
package com.wb.brainiac.api

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import io.reactivex.Single

import com.wb.brainiac.model.BrowseGroup
import com.wb.brainiac.model.Group

interface GroupApi {

    /**
     * Retrofit repeats title-catalog-type once per list element, so [1, 2] sends
     * title-catalog-type=1&title-catalog-type=2, and null parameters are left out.
     */
    @GET("security/group")
    fun getAllGroups(
        @Query("name") GroupName: String?,
        @Query("category-id") CatalogCategoryId: Int?,
        @Query("asset-type-id") AssetTypeId: Int?,
        @Query("title-catalog-type") SecurityTitleCatalogType: List<Int>?,
        @Query("offset") Offset: Int?,
        @Query("size") Size: Int?,
        @Query("active") IsActive: Boolean?
    ): Single<List<BrowseGroup>>

    @GET("security/group/{groupId}/title-catalog")
    fun getAllTitleGroupsByUserGroupId(
        @Path("groupId") GroupId: Long
    ): Single<List<Group>>

    @GET("security/group/{groupId}/asset-catalog")
    fun getAllAssetGroupsByUserGroupId(
        @Path("groupId") GroupId: Long
    ): Single<List<Group>>
}
