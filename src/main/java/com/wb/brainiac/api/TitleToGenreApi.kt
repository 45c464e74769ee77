package com.wb.brainiac.api

import io.reactivex.Single
import com.wb.brainiac.model.TitleToGenre
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Genre links for one title, returned as TitleToGenre rows. Takes only the title ID.
 */
interface TitleToGenreApi {

    /**
     * Retrieve all TitleToGenres associated with given Title.
     * @param {Long} titleId ID of title
     * @return List of associated genre details
     */
    @GET("title/{titleId}/genre")
    fun getTitleToGenresByTitleId(@Path("titleId") titleId: Long): Single<List<TitleToGenre>>
}
