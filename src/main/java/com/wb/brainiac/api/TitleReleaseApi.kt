package com.wb.brainiac.api

import io.reactivex.Single
import com.wb.brainiac.model.TitleRelease
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * orderInTitle is nullable but fills a path segment. Retrofit rejects a null path value at call
 * time, so callers must pass a number.
 */
interface TitleReleaseApi {

    /**
     * Retrieve all title release details
     * @param {Long} titleId ID of title
     * @return List of title releases associated with the title
     */
    @GET("title/{titleId}/release")
    fun getTitlesReleaseByTitleId(@Path("titleId") titleId: Long): Single<List<TitleRelease>>

    /**
     * Retrieve a title release by its order in the title
     * @param titleId
     * @param orderInTitle
     * @return
     */
    @GET("title/{titleId}/release/{orderInTitle}")
    fun getByTitleIdAndOrderInTitle(@Path("titleId") titleId: Long, @Path("orderInTitle") orderInTitle: Int?): Single<TitleRelease>
}
