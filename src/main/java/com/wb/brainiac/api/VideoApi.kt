/*
 * Declares the Retrofit endpoints that fetch videos and related data: a video by id or by a list
 * of ids, its WebVTT tracks, stream and thumbnail URLs, and VideoForensic records. List arguments
 * become repeated video-id or asset-media-key parameters. Calls that take a path id need a
 * non-null value.
 */
package com.wb.brainiac.api

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import io.reactivex.Single
import com.wb.brainiac.model.Video
import com.wb.brainiac.model.VideoForensic
import com.wb.brainiac.model.VideoStream
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.VideoWebVtt

interface VideoApi {
    /**
     * orderId is sent as order-number only when non-null. Otherwise only the path id is used.
     */
    @GET("asset/video/{videoId}")
    fun getVideoByVideoId( @Path("videoId") videoId: Long, @Query("order-number") orderId: Long?): Single<Video>

    @GET("asset/video")
    fun getVideoByVideoIdList(@Query("video-id") videoIds: List<Long>?): Single<List<Video>>

    @GET("asset/video/{videoId}/web-vtt")
    fun getVideoWebVttByVideoId( @Path("videoId") videoId: Long): Single<List<VideoWebVtt>>

    /**
     * Both lists are optional and are sent as repeated parameters. For example, videoIds [1, 2]
     * with no media keys sends video-id=1&video-id=2.
     */
    @GET("asset/video/streamURL")
    fun getVideoStreamUrls(@Query("video-id") videoIds: List<Long>?,
                              @Query("asset-media-key") assetMediaKeys: List<String>?): Single<List<VideoStream>>

    @GET("asset/video/thumbnailURL")
    fun getVideoThumbnailUrls(@Query("video-id") videoIds: List<Long>?): Single<List<VideoThumbnailURL>>

    /**
     * Two routes return the same VideoForensic type: this one starts from a numeric video id, and
     * getNextGuardVideoUrls starts from a string id, which must be non-null for Retrofit to build
     * the path.
     */
    @GET("asset/video/{videoId}/forensic-url")
    fun getNextGuardVideoUrlsByVideoId(@Path("videoId") videoId: Long): Single<VideoForensic>

    @GET("asset/video/forensic/{nextGuardId}")
    fun getNextGuardVideoUrls(@Path("nextGuardId") nextGuardId: String?): Single<VideoForensic>
}
