/*
 * Declares Retrofit calls for an audio asset: its details in a plain and a versioned form, its
 * file, and thumbnail URLs for videos.
 */
package com.wb.brainiac.api

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query
import io.reactivex.Single
import com.wb.brainiac.model.Audio
import com.wb.brainiac.model.ModelByte
import com.wb.brainiac.model.VideoThumbnailURL

interface AudioApi {
    /**
     * The orderNumber argument is optional and omitted when null, while audioId always fills the
     * path.
     */
    @GET("asset/audio/{audioId}")
    fun getAudioByAudioId(
        @Path(value = "audioId") audioId: Long,
        @Query("order-number") orderNumber: Long?
    ): Single<Audio>

    @Headers("Accept: application/vnd.service-v2+json")
    @GET("asset/audio/{audioId}")
    fun getAudioByAudioIdV2(
        @Path(value = "audioId") audioId: Long,
        @Query("order-number") orderNumber: Long?
    ): Single<Audio>

    @GET("asset/audio/{audioId}/file")
    fun downloadFile1(@Path(value = "audioId") audioId: Long): Single<List<ModelByte>>

    /**
     * Each id in videoIds becomes its own video-id parameter; a null or empty list sends none.
     */
    @GET("asset/video/thumbnailURL")
    fun getVideoThumbnailUrls(@Query("video-id") videoIds: List<Long>?): Single<List<VideoThumbnailURL>>
}
