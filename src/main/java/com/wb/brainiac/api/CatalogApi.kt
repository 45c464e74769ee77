/*
 * Declares two Retrofit GET calls on the security catalogs. One returns the titles of a title
 * catalog and the other returns the assets of an asset catalog, each as an RxJava Single list.
 */
package com.wb.brainiac.api

import retrofit2.http.GET
import retrofit2.http.Path

import io.reactivex.Single

import com.wb.brainiac.model.BrowseAsset
import com.wb.brainiac.model.Title

interface CatalogApi {

    @GET("security/title-catalog/{title-catalog-id}/title")
    fun getTitlesByTitleGroupId(
        @Path("title-catalog-id")TitleCatalogId: Long
    ): Single<List<Title>>

    @GET("security/asset-catalog/{asset-catalog-id}/asset")
    fun getAssetsByAssetGroupId(
        @Path("asset-catalog-id") AssetCatalogId: Long
    ): Single<List<BrowseAsset>>
}
