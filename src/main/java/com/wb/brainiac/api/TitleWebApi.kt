/*
 * Declares the Retrofit endpoints for searching titles and episodes by many optional filters. Each
 * call returns an RxJava Single, which sends its request when subscribed. In Retrofit a null query
 * argument is left out of the URL, and a list argument becomes the same parameter repeated once
 * per element. A caller therefore narrows a search just by filling in the filters it needs. Title
 * search decodes its body into SearchResults of BrowseTitle, while episode search yields the raw
 * Response with a Unit body, so only its status and headers are usable.
 */
package com.wb.brainiac.api

import retrofit2.http.GET
import retrofit2.http.Query
import io.reactivex.Single
import com.wb.brainiac.model.BrowseTitle
import com.wb.brainiac.model.SearchResults
import retrofit2.Response

interface TitleWebApi {

    /**
     * Every parameter defaults to null, so a Kotlin caller can name only the filters it wants. For
     * example, searchWBTVDTitles(year = 1999, genres = listOf("g1", "g2")) sends only
     * year=1999&genre=g1&genre=g2. Boolean filters are sent as true or false only when non-null,
     * so leaving one null is different from passing false. Because the result is the decoded body
     * rather than a Response, a non-2xx status makes the Single fail with an HttpException instead
     * of emitting.
     */
    @GET("title/web/title")
    fun searchWBTVDTitles(
            @Query("mpm-number") mpmNumbers: List<String>? = null,
            @Query("decade") decades: List<String>? = null,
            @Query("year") year: Int? = null,
            @Query("title") title: String? = null,
            @Query("start-date-created") startDateCreated: String? = null,
            @Query("end-date-created") endDateCreated: String? = null,
            @Query("time-frame") timeFrame: String? = null,
            @Query("start-release-date") startReleaseDate: String? = null,
            @Query("end-release-date") endReleaseDate: String? = null,
            @Query("operator") operator: String? = null,
            @Query("sort-direction") sortDirection: String? = null,
            @Query("start-date-updated") startDateUpdated: String? = null,
            @Query("end-date-updated") endDateUpdated: String? = null,
            @Query("genre") genres: List<String>? = null,
            @Query("genre-operator") genreOperator: String? = null,
            @Query("genre-not") genreNot: Boolean? = null,
            @Query("theme") themes: List<String>? = null,
            @Query("theme-operator") themeOperator: String? = null,
            @Query("country") country: List<String>? = null,
            @Query("start-box-office") startBoxOffice: Int? = null,
            @Query("end-box-office") endBoxOffice: Int? = null,
            @Query("language") language: List<String>? = null,
            @Query("language-operator") languageOperator: String? = null,
            @Query("talent") talents: List<String>? = null,
            @Query("talent-operator") talentOperator: String? = null,
            @Query("standard-id") standardIds: List<Long>? = null,
            @Query("standard-id-operator") standardIdOperator: String? = null,
            @Query("scripted") scripted: Boolean? = null,
            @Query("unscripted") unscripted: Boolean? = null,
            @Query("screener-titles") screenerTitles: Boolean? = null,
            @Query("title-catalog") titleCatalog: List<String>? = null,
            @Query("new") new: Boolean? = null,
            @Query("returning") returning: Boolean? = null,
            @Query("library") library: Boolean? = null,
            @Query("download") download: Boolean? = null,
            @Query("title-id") titleIds: List<Long>? = null,
            @Query("offset") offset: Int? = null,
            @Query("size") size: Int? = null,
            @Query("category") category: List<Int>? = null,
            @Query("sort-field-name") sortFieldName: String? = null,
            @Query("active") active: String? = null,
            @Query("action-type") actionType: Int? = null,
            @Query("made-for") madeFor: List<Int>? = null,
            @Query("subscription-content-type") subscriptionContentType: List<Int>? = null): Single<SearchResults<BrowseTitle>>

    /**
     * Unlike title search, this method has no default arguments, so every argument must be passed,
     * with null for unused filters. scripted, unscripted and download are non-null Booleans and
     * therefore always appear in the URL. category is a single Int here, not a list, and there are
     * no decade, screener, new, returning, library, title-id or subscription-content-type filters.
     * With Response<Unit>, a non-2xx status arrives as a Response whose isSuccessful is false,
     * rather than as an error.
     */
    @GET("title/web/episode")
    fun searchWBTVDEpisode(
            @Query("mpm-number") mpmNumbers: List<String>?,
            @Query("year") year: Int?,
            @Query("title") title: String?,
            @Query("start-date-created") startDateCreated: String?,
            @Query("end-date-created") endDateCreated: String?,
            @Query("time-frame") timeFrame: String?,
            @Query("start-release-date") startReleaseDate: String?,
            @Query("end-release-date") endReleaseDate: String?,
            @Query("operator") operator: String?,
            @Query("sort-direction") sortDirection: String?,
            @Query("start-date-updated") startDateUpdated: String?,
            @Query("end-date-updated") endDateUpdated: String?,
            @Query("genre") genres: List<String>?,
            @Query("genre-operator") genreOperator: String?,
            @Query("genre-not") genreNot: Boolean?,
            @Query("theme") themes: List<String>?,
            @Query("theme-operator") themeOperator: String?,
            @Query("country") country: List<String>?,
            @Query("start-box-office") startBoxOffice: Int?,
            @Query("end-box-office") endBoxOffice: Int?,
            @Query("language") language: List<String>?,
            @Query("language-operator") languageOperator: String?,
            @Query("talent") talents: List<String>?,
            @Query("talent-operator") talentOperator: String?,
            @Query("standard-id") standardIds: List<Long>?,
            @Query("standard-id-operator") standardIdOperator: String?,
            @Query("scripted") scripted: Boolean,
            @Query("unscripted") unscripted: Boolean,
            @Query("title-catalog") titleCatalog: List<String>?,
            @Query("download") download: Boolean,
            @Query("offset") offset: Int?,
            @Query("size") size: Int?,
            @Query("category") category: Int?,
            @Query("sort-field-name") sortFieldName: String?,
            @Query("active") active: String?,
            @Query("action-type") actionType: Int?,
            @Query("made-for") madeFor: List<Int>?): Single<Response<Unit>>
}
