package com.wb.brainiac.model

import java.util.Date
import kotlin.math.roundToInt
import w8.b_2

data class WatchListDetailFull(

    @b_2(name = "assetId")
    val assetId: Long? = null,

    @b_2(name = "titleId")
    val titleId: Long? = null,

    @b_2(name = "createdBy")
    val createdBy: String? = null,

    @b_2(name = "createdDate")
    val createdDate: Date? = null,

    @b_2(name = "lastPosition")
    val lastPosition: String? = null,

    @b_2(name = "updatedBy")
    val updatedBy: String? = null,

    @b_2(name = "updatedDate")
    val updatedDate: Date? = null,

    @b_2(name = "watchListId")
    val watchListId: Long,

    @b_2(name = "runtime")
    val runtime: String? = null,

    @b_2(name = "video")
    val video: Video? = null,

    @b_2(name = "contentType")
    val contentType: Video.ContentTypeEnum? = null,

    @b_2(name = "videoThumbnails")
    val videoThumbnails: List<VideoThumbnail>? = null,

    @b_2(name = "upNext")
    val upNext: Boolean? = false
) {
    /**
     * Parses lastPosition as a number of seconds and rounds it, so "12.6" becomes 13. A value that
     * does not parse gives null.
     */
    fun lastPositionSeconds(): Int? =
        lastPosition?.let { it.toFloatOrNull()?.roundToInt() }


    /**
     * When lastPosition is more than 30 seconds from beginning and end of runtime return lastPosition
     * otherwise return 0, to start playing title from beginning
     */
    fun resolveRemaining(): Int {
        val runtimeSeconds = runtimeSeconds() ?: 0
        val lastPosition = lastPositionSeconds() ?: 0

        // Both margins must exceed 30 seconds. Runtime 3600 with position 3580 leaves 20 seconds,
        // so playback restarts at 0. A missing runtime counts as 0, so the result is then always
        // 0.
        return if (runtimeSeconds - lastPosition > 30 && lastPosition > 30)
            lastPosition else 0
    }

    fun runtimeSeconds(): Int? {
        return runtime?.let {
            // find() does not need a full match, so text around the h:m:s part is ignored.
            // "1:02:03" gives 3723 seconds. A runtime without that pattern gives null.
            regexFormatRuntime.find(runtime)?.let {
                val (hours, minutes, seconds) = it.destructured
                hours.toInt() * 3600 + minutes.toInt() * 60 + seconds.toInt()
            }
        }
    }

    companion object {
        private val regexFormatRuntime = "(\\d+):(\\d+):(\\d+)".toRegex()
    }
}
