package com.wb.brainiac.api

import io.reactivex.Single
import com.wb.brainiac.model.TitleToLanguage
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Language links for one title, as TitleToLanguage rows. No filters or paging are sent.
 */
interface TitleToLanguageApi {
    /**
     * Find TitleToLanguage details by title Id
     * @param {Long} titleId Title identifier
     */
    @GET("title/{titleId}/language")
    fun getTitleToLanguagesByTitleId(@Path("titleId") titleId: Long): Single<List<TitleToLanguage>>
}
