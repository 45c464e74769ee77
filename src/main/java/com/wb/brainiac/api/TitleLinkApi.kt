package com.wb.brainiac.api

import io.reactivex.Single
import com.wb.brainiac.model.TitleLink
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Both methods take only the title ID and parse into the same TitleLink list. The web variant
 * differs only by the trailing /web segment.
 */
interface TitleLinkApi {

    /**
     * API for BrainiacFront to fetch links associated with a given Title.
     * @param {Long} titleId ID of title
     * @return List of links associated with the given title
     */
    @GET("title/{titleId}/link")
    fun getTitleLinkByTitleid(@Path("titleId") titleId: Long): Single<List<TitleLink>>

    /**
     * API for WebApp for fetching links associated with a given Title.
     * @param {Long} titleId ID of title
     * @return List of links associated with the given title
     */
    @GET("title/{titleId}/link/web")
    fun getTitleLinkWebByTitleid(@Path("titleId") titleId: Long): Single<List<TitleLink>>
}
