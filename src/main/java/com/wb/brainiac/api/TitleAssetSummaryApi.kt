package com.wb.brainiac.api

import io.reactivex.Single
import com.wb.brainiac.model.TitleAssetSummary
import com.wb.brainiac.model.TitleAssetSummaryV2
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

/**
 * Associated all links related to TitleFront interfacing with the AssetSummary entity
 * AssetToTitle APIs
 */
interface TitleAssetSummaryApi {
    /**
     * @param {Long} titleId ID of title
     * @return list of AssetToTitles and AssetToTalents summary
     */
    @GET("title/{titleId}/asset-summary")
    fun findAssetTitleSummary(@Path("titleId") titleId: Long): Single<List<TitleAssetSummary>>

    /**
     * @param {Long} titleId ID of title
     * @return list of AssetToTitles and AssetToTalents summary
     */
    @Headers("Accept: application/vnd.service-v2+json")
    @GET("title/{titleId}/asset-summary")
    fun findAssetTitleSummaryV2(@Path("titleId") titleId: Long): Single<List<TitleAssetSummaryV2>>
}
