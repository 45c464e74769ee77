/*
 * Holds one Moshi-parsed watch-list entry and converts its text playback position and "h:m:s"
 * runtime into whole seconds, so resolveRemaining can choose where playback resumes; unparsable
 * values count as 0.
 */
package com.wb.brainiac.model

import java.util.Date
import kotlin.math.roundToInt
import com.squareup.moshi.Json

data class WatchListDetailFull(

    @Json(name = "assetId")
    val assetId: Long? = null,

    @Json(name = "titleId")
    val titleId: Long? = null,

    @Json(name = "createdBy")
    val createdBy: String? = null,

    @Json(name = "createdDate")
    val createdDate: Date? = null,

    @Json(name = "lastPosition")
    val lastPosition: String? = null,

    @Json(name = "updatedBy")
    val updatedBy: String? = null,

    @Json(name = "updatedDate")
    val updatedDate: Date? = null,

    @Json(name = "watchListId")
    val watchListId: Long,

    @Json(name = "runtime")
    val runtime: String? = null,

    @Json(name = "video")
    val video: Video? = null,

    @Json(name = "contentType")
    val contentType: Video.ContentTypeEnum? = null,

    @Json(name = "videoThumbnails")
    val videoThumbnails: List<VideoThumbnail>? = null,

    @Json(name = "upNext")
    val upNext: Boolean? = false
) {
    /**
     * The text is parsed as a float and rounded, so "95.6" gives 96; non-numeric text gives null.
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

        // Example: with runtime 3600, position 120 resumes at 120, while 3590 gives 0 because
        // under 30 seconds remain; a missing runtime also gives 0.
        return if (runtimeSeconds - lastPosition > 30 && lastPosition > 30)
            lastPosition else 0
    }

    fun runtimeSeconds(): Int? {
        return runtime?.let {
            // find matches anywhere in the text, so "1:02:03" gives 3723; text without three
            // colon-separated numbers gives null.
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
