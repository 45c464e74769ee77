/*
 * Declares the Retrofit endpoints for a user's watch list: a filtered list read in two formats, a
 * lookup by video, and adding, updating and deleting entries. The list read exists twice on the
 * same path. The plain form yields only a Response<Unit>, and the V2 form asks for the v2 media
 * type and decodes a WatchListDetail. Add and update address an entry by titleId and videoId
 * without a user segment, while delete takes userId and videoId.
 */
package com.wb.brainiac.api

import com.wb.brainiac.NotCacheable
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import io.reactivex.Single
import com.wb.brainiac.model.WatchListDetail
import retrofit2.Response

interface UserWatchListApi {
    /**
     * The reply body is decoded as Unit, so this form gives the caller only the status and
     * headers, never the watch-list content. Use getUserWatchListV2 to read entries.
     */
    @GET("user/{userId}/watch-list")
    fun getUserWatchList(@Path("userId") userId: Long,
                         @Query("start-date-updated") startDateUpdated: String?,
                         @Query("publish-mobile") publishMobile: String?,
                         @Query("content-type") contentTypes: List<String>?,
                         @Query("return-all") returnAll: Boolean?,
                         @Query("offset") offset: Int?,
                         @Query("size") size: Int?): Single<Response<Unit>>

    /**
     * Same path and query parameters as getUserWatchList. The Accept header selects the v2 media
     * type, whose body is decoded as a single WatchListDetail. A non-2xx status fails the Single.
     */
    @Headers("Accept: application/vnd.service-v2+json")
    @GET("user/{userId}/watch-list")
    fun getUserWatchListV2(@Path("userId") userId: Long,
                            @Query("start-date-updated") startDateUpdated: String?,
                            @Query("publish-mobile") publishMobile: String?,
                            @Query("content-type") contentTypes: List<String>?,
                            @Query("return-all") returnAll: Boolean?,
                            @Query("offset") offset: Int?,
                            @Query("size") size: Int?): Single<WatchListDetail>

    @NotCacheable
    @GET("user/watch-list/{videoId}")
    fun getWatchListByVideoId(@Path("videoId") videoId: Long): Single<WatchListDetail>

    /**
     * Sends no body, so the entry is described only by the titleId and videoId path segments. The
     * created WatchListDetail is decoded from the reply.
     */
    @POST("user/watch-list/{titleId}/{videoId}")
    fun addVideoInUserWatchList(@Path("titleId") titleId: Long, @Path("videoId") videoId: Long): Single<WatchListDetail>

    @PUT("user/watch-list/{titleId}/{videoId}")
    fun updateVideoInUserWatchList(@Path("titleId") titleId: Long, @Path("videoId") videoId: Long, @Body watchListDetail: WatchListDetail?): Single<WatchListDetail>

    @DELETE("user/{userId}/watch-list/{videoId}")
    fun deleteUserWatchListDetail(@Path("userId") userId: Long, @Path("videoId") videoId: Long): Single<Response<Unit>>
}
