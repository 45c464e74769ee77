/*
 * Reads the genre lookup through Retrofit, either as a list narrowed by an updated-date range and
 * paged by offset and size, or as one genre by id.
 */
package com.wb.brainiac.api

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import io.reactivex.Single

import com.wb.brainiac.model.Genre

interface GenreApi {

    /**
     * Each null argument is dropped from the query, so passing all nulls sends a bare lookup/genre
     * request.
     */
    @GET("lookup/genre")
    fun getAllGenres(
        @Query("start-date-updated") StartDateUpdated: String?,
        @Query("end-date-updated") EndDateUpdated: String?,
        @Query("offset") Offset: Int?,
        @Query("size") Size: Int?
    ): Single<List<Genre>>

    @GET("lookup/genre/{genreId}")
    fun getGenreByGenreId(
        @Path("genreId") LookupGenreId: Long
    ): Single<Genre>
}
