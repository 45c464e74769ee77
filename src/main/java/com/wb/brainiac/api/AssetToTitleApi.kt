/*
 * Declares one Retrofit call that returns the title links of an asset, addressed by its id in the
 * path.
 */
package com.wb.brainiac.api

import retrofit2.http.GET
import retrofit2.http.Path
import io.reactivex.Single
import com.wb.brainiac.model.AssetToTitle

interface AssetToTitleApi {
    @GET("asset/{assetId}/title")
    fun getAssetToTitlesByAssetId(@Path(value = "assetId") assetId: Long): Single<List<AssetToTitle>>
}
