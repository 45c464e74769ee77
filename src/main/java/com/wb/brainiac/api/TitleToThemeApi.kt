package com.wb.brainiac.api

import io.reactivex.Single
import com.wb.brainiac.model.TitleToTheme
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Theme links for one title. Like the genre and language lookups, it takes one ID and returns a
 * list.
 */
interface TitleToThemeApi {

    /**
     * Retrieve all themes associated with a title
     * @param {Long} titleId Title identifier
     * @return List of TitleToTheme details
     */
    @GET("title/{titleId}/theme")
    fun getTitleToThemesByTitleId(@Path("titleId") titleId: Long): Single<List<TitleToTheme>>
}
