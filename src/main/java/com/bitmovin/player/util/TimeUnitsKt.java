/*
 * Converts between seconds and milliseconds; the double forms delegate to PlayerUtils.
 */
package com.bitmovin.player.util;

import com.bitmovin.player.util.support.PlayerUtils;

public final class TimeUnitsKt {
    public static final double millisToSeconds(long receiver) {
        return PlayerUtils.millisToSeconds(receiver);
    }

    public static final long secondsToTicks(double receiver) {
        return PlayerUtils.secondsToMillis(receiver);
    }

    /**
     * Uses a plain long multiply, so 5 gives 5000, and values past about 9.2e15 seconds wrap
     * around.
     */
    public static final long secondsToMillis(long receiver) {
        return receiver * 1000;
    }

    public static final long doubleSecondsToMillis(double receiver) {
        return secondsToTicks(receiver);
    }
}
