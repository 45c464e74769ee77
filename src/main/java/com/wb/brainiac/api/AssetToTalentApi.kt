/*
 * Declares one Retrofit call that lists the talent links of an asset, with the required id placed
 * into the path.
 */
package com.wb.brainiac.api

import retrofit2.http.GET
import retrofit2.http.Path
import io.reactivex.Single
import com.wb.brainiac.model.AssetToTalent

interface AssetToTalentApi {
    @GET("asset/{assetId}/talent")
    fun getAssetToTalentsByAssetId(@Path(value = "assetId") assetId: Long): Single<List<AssetToTalent>>
}
