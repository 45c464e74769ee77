/*
 * Declares one Retrofit call that fetches the related-asset links of a given asset id as a list.
 */
package com.wb.brainiac.api

import retrofit2.http.GET
import retrofit2.http.Path
import io.reactivex.Single
import com.wb.brainiac.model.AssetToAsset

interface AssetToAssetApi {
    @GET("asset/{assetId}/related-asset")
    fun getAssetToAssetsByAssetId(@Path(value = "assetId") assetId: Long): Single<List<AssetToAsset>>
}
