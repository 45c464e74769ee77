package com.wb.brainiac.api

import io.reactivex.Single
import com.wb.brainiac.model.AssetToTitle
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Returns AssetToTitle link records for one title. The ID fills the {titleId} segment.
 */
interface TitleAssetApi {

    /**
     * @param {Long} titleId ID of title
     * @return list of AssetToTitles associated with this
     */
    @GET("title/{titleId}/asset")
    fun findAssetToTitleByTitleId(@Path("titleId") titleId: Long): Single<List<AssetToTitle>>
}
