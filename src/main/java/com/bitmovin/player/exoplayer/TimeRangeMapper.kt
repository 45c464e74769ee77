package com.bitmovin.player.exoplayer

import com.bitmovin.player.core.time.LiveWindowInformation
import com.bitmovin.player.core.time.StaticWindowInformation
import com.bitmovin.player.core.time.WindowInformation
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Timeline

/**
 * Used to create a player's time range depending on this [Timeline.Window].
 * @return The created time range.
 */
internal fun Timeline.Window.createTimeRange(): WindowInformation {
    // The offset of the window in its first period is added to the default position when the
    // window start time is unset.
    val windowOffsetInFirstPeriodUs = positionInFirstPeriodUs

    // Only the live branch also carries the default position, passed as null when unset.
    return if (isLive) {
        val windowStart = getWindowTimeUs(this, windowOffsetInFirstPeriodUs)
        val windowEnd = getWindowTimeUs(this, windowOffsetInFirstPeriodUs)

        // An unset duration is passed as 0 so the range always gets a concrete value; the flag
        // records whether the window start time was unset.
        LiveWindowInformation(
            windowStart,
            windowEnd,
            windowOffsetInFirstPeriodUs,
            windowStartTimeMs == C.TIME_UNSET,
            durationUs.takeIf { it != C.TIME_UNSET } ?: 0L,
            defaultPositionUs.takeIf { it != C.TIME_UNSET },
        )
    } else {
        val windowStart = getWindowTimeUs(this, windowOffsetInFirstPeriodUs)
        val windowEnd = getWindowTimeUs(this, windowOffsetInFirstPeriodUs)

        StaticWindowInformation(
            windowStart,
            windowEnd,
            windowOffsetInFirstPeriodUs,
            windowStartTimeMs == C.TIME_UNSET,
            durationUs.takeIf { it != C.TIME_UNSET } ?: 0L,
        )
    }
}

/**
 * Get a window time in Us depending on the provided [Timeline.Window].
 * @param window The window used to compute the time.
 * @param windowOffsetInFirstPeriodUs Offset added to the window's default position when its start time is unset.
 * @return the window start time if it is set, otherwise the offset plus the default position.
 */
private fun getWindowTimeUs(
    window: Timeline.Window,
    windowOffsetInFirstPeriodUs: Long,
): Long {
    // Example: start time unset, offset 6_000 and default position 2_000 give 8_000.
    return window.windowStartTimeMs.takeIf { it != C.TIME_UNSET }?.let { it * 1000 } ?: (windowOffsetInFirstPeriodUs + window.defaultPositionUs)
}
