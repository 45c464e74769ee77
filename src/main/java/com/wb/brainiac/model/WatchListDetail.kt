package com.wb.brainiac.model

import w8.b_2
import java.util.Date
import kotlin.math.roundToInt

data class WatchListDetail 
(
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
        val watchListId: Long? = null,
        @b_2(name = "runtime")
        val runtime: String? = null
)  {

    // Fractional seconds round to nearest, e.g. "12.6" gives 13; unparseable text gives null.
    fun lastPositionSeconds(): Int? = lastPosition?.let { it.toFloatOrNull()?.roundToInt() }

    // Runtime is given as "h:m:s"
    fun runtimeSeconds(): Int? = runtime?.let {
        // The search is unanchored, so surrounding text is ignored; no match gives null. "1:02:03"
        // gives 3723.
        regexFormatRuntime.find(it)?.destructured?.let {
            (hours, minutes, seconds) ->
            hours.toInt() * 3600 + minutes.toInt() * 60 + seconds.toInt()
        }
    }

    // Resume from the last position only when it is past the first 30 seconds and more than 30 seconds remain
    fun resolveRemaining(): Int = (runtimeSeconds() ?: 0).let {
        // A missing runtime counts as 0, which always yields 0. A runtime of 3600 resumes 100 but
        // not 3590.
        runtime ->
        (lastPositionSeconds() ?: 0).let {
            lastPosition ->
            if (runtime - lastPosition  > 30 && lastPosition > 30) lastPosition else 0

        }
    }

    companion object {
        /**
         * Truncates to whole seconds, e.g. 12999 ms gives "12".
         */
        fun millisToLastPositionSeconds(millis: Long) = (millis / 1000).toInt().toString()
        private val regexFormatRuntime = "(\\d+):(\\d+):(\\d+)".toRegex()
    }
}
