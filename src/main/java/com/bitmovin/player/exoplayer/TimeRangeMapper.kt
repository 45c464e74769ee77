package com.bitmovin.player.exoplayer

import com.bitmovin.player.core.time.LiveWindowInformation
import com.bitmovin.player.core.time.StaticWindowInformation
import com.bitmovin.player.core.time.WindowInformation
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.i2_2

/**
 * Used to create a player's time range depending on this [i2_2.d_2].
 * @return The created time range.
 */
fun i2_2.d_2.createTimeRange(): WindowInformation {
    // Example: `c()` of 10_000 and `f()` of 4_000 give an offset of 6_000, which is added to `g()`
    // when `k` is unset.
    val windowOffsetInFirstPeriodUs = c() - f()

    // Only the live branch also carries `d()`, passed as null when unset.
    return if (o) {
        val windowStart = getWindowTimeUs(this, windowOffsetInFirstPeriodUs)
        val windowEnd = getWindowTimeUs(this, windowOffsetInFirstPeriodUs)

        // An unset `f()` is passed as 0 so the range always gets a concrete value; the flag
        // records whether `k` was unset.
        LiveWindowInformation(
            windowStart,
            windowEnd,
            windowOffsetInFirstPeriodUs,
            k == C.TIME_UNSET,
            f().takeIf { it != C.TIME_UNSET } ?: 0L,
            d().takeIf { it != C.TIME_UNSET },
        )
    } else {
        val windowStart = getWindowTimeUs(this, windowOffsetInFirstPeriodUs)
        val windowEnd = getWindowTimeUs(this, windowOffsetInFirstPeriodUs)

        StaticWindowInformation(
            windowStart,
            windowEnd,
            windowOffsetInFirstPeriodUs,
            k == C.TIME_UNSET,
            f().takeIf { it != C.TIME_UNSET } ?: 0L,
        )
    }
}

/**
 * Get a window time in Us depending on the provided [i2_2.d_2].
 * @param window The window used to compute the time.
 * @param windowOffsetInFirstPeriodUs Offset added to the window's value from `g()` when `k` is unset.
 * @return `k` if it is set, otherwise the offset plus `g()`.
 */
private fun getWindowTimeUs(
    window: i2_2.d_2,
    windowOffsetInFirstPeriodUs: Long,
): Long {
    // Example: `k` unset, offset 6_000 and `g()` 2_000 give 8_000.
    return window.k.takeIf { it != C.TIME_UNSET } ?: (windowOffsetInFirstPeriodUs + window.g())
}
