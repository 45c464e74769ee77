package com.wb.brainiac.api

import af.f_2
import af.s_2
import af.t_2
import cc.p_2
import com.wb.brainiac.model.Audio
import com.wb.brainiac.model.ModelByte
import com.wb.brainiac.model.VideoThumbnailURL

interface AudioApi {
    /**
     * orderNumber may be null, but audioId is always required. The v2 method below takes the same
     * arguments.
     */
    @f_2("asset/audio/{audioId}")
    fun getAudioByAudioId(
        @s_2(value = "audioId") audioId: Long,
        @t_2("order-number") orderNumber: Long?
    ): p_2<Audio>

    @f_2("asset/audio/{audioId} v2")
    fun getAudioByAudioIdV2(
        @s_2(value = "audioId") audioId: Long,
        @t_2("order-number") orderNumber: Long?
    ): p_2<Audio>

    @f_2("asset/audio/{audioId}/file")
    fun downloadFile1(@s_2(value = "audioId") audioId: Long): p_2<List<ModelByte>>

    /**
     * Takes several video ids in one call and returns one list. The id list itself may be null.
     */
    @f_2("asset/video/thumbnailURL")
    fun getVideoThumbnailUrls(@t_2("video-id") videoIds: List<Long>?): p_2<List<VideoThumbnailURL>>
}
