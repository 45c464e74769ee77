/*
 * Models one watch list entry and converts its string playback fields to whole seconds, so
 * resolveRemaining can compare position against runtime.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json
import java.util.Date
import kotlin.math.roundToInt

data class WatchListDetail 
(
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
        val watchListId: Long? = null,
        @Json(name = "runtime")
        val runtime: String? = null,
        @Json(name = "seasonNumber")
        val seasonNumber: Int? = null,
        @Json(name = "episodeNumber")
        val episodeNumber: Int? = null
)  {

    // Parses a decimal string and rounds it, so "95.6" gives 96; null or unparsable text gives
    // null.
    fun lastPositionSeconds(): Int? = lastPosition?.let { it.toFloatOrNull()?.roundToInt() }

    // Runtime is given as "h:m:s"
    fun runtimeSeconds(): Int? = runtime?.let {
        // find takes the first h:m:s run in the text, so "1:02:03" gives 3723; no match gives
        // null.
        regexFormatRuntime.find(it)?.destructured?.let {
            (hours, minutes, seconds) ->
            hours.toInt() * 3600 + minutes.toInt() * 60 + seconds.toInt()
        }
    }

    // Resume from the last position only when it is past the first 30 seconds and more than 30 seconds remain
    fun resolveRemaining(): Int = (runtimeSeconds() ?: 0).let {
        runtime ->
        (lastPositionSeconds() ?: 0).let {
            // With runtime 3600, position 100 returns 100, but 3580 leaves 20 seconds and returns
            // 0; a missing value also yields 0.
            lastPosition ->
            if (runtime - lastPosition  > 30 && lastPosition > 30) lastPosition else 0

        }
    }

    companion object {
        /**
         * Truncates milliseconds to whole seconds as a string, so 95900 gives "95".
         */
        fun millisToLastPositionSeconds(millis: Long) = (millis / 1000).toInt().toString()
        private val regexFormatRuntime = "(\\d+):(\\d+):(\\d+)".toRegex()
    }
}
