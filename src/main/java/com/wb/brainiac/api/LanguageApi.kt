/*
 * Reads the language lookup through Retrofit, either as one language by id or as a page chosen by
 * offset and size. A null bound is omitted from the query.
 */
package com.wb.brainiac.api

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import io.reactivex.Single

import com.wb.brainiac.model.Language

interface LanguageApi {

    @GET("lookup/language/{languageId}")
    fun getByLangId(
        @Path("languageId") languageId: Long,
    ):Single<Language>

    @GET("lookup/language")
    fun getAllLanguage(
        @Query("offset") offset: Int?,
        @Query("size") size: Int?
    ):Single<List<Language>>
}
