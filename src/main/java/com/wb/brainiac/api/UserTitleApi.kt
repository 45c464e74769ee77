/*
 * Declares one Retrofit call that lists BrowseTitle records for a given user, using a filter set
 * similar to the web title search but with a single Int category.
 */
package com.wb.brainiac.api

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import io.reactivex.Single
import com.wb.brainiac.model.BrowseTitle

interface UserTitleApi {
    /**
     * Every filter must be passed, and null ones are left out of the URL. For example, userId 7
     * with year 2001, size 20 and every other argument null requests
     * user/7/title?year=2001&size=20. Only mpmNumbers becomes repeated parameters. A non-2xx
     * status fails the Single with an HttpException.
     */
    @GET("user/{userId}/title")
    fun getTitlesByUserId(@Path("userId") userId: Long,
                          @Query("mpm-number") mpmNumbers: List<String>?,
                          @Query("category") category: Int?,
                          @Query("year") year: Int?,
                          @Query("title") title: String?,
                          @Query("start-date-created") startDateCreated: String?,
                          @Query("end-date-created") endDateCreated: String?,
                          @Query("time-frame") timeFrame: String?,
                          @Query("start-release-date") startReleaseDate: String?,
                          @Query("end-release-date") endReleaseDate: String?,
                          @Query("operator") operator: String?,
                          @Query("sort-field-name") sortFieldName: String?,
                          @Query("sort-direction") sortDirection: String?,
                          @Query("active") active: String?,
                          @Query("start-date-updated") startDateUpdated: String?,
                          @Query("end-date-updated") endDateUpdated: String?,
                          @Query("offset") offset: Int?,
                          @Query("size") size: Int?): Single<List<BrowseTitle>>
}
