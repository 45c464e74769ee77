package com.bitmovin.player.core;

import kotlin.ranges.RangesKt;

public final class LiveOffsetKt {
    // Seconds from now until the given epoch time in seconds, never below zero.
    public static final double offsetFromNow(double start) {
        // Dividing by 1000.0 keeps the milliseconds as a fraction: 1500 ms gives 1.5 s, so start
        // 3.0 yields 1.5.
        return RangesKt.coerceAtLeast(start - System.currentTimeMillis() / 1000.0, 0.0d);
    }
}
