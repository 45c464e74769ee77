/*
 * isValidPosition is true only when two conditions hold. The position must not be exactly equal to
 * millisToSeconds of the timestamp, with no tolerance, and the timestamp must not be
 * -9223372036854775807L.
 */
package com.bitmovin.player.core.time;

import com.bitmovin.player.util.TimeUnitsKt;

public final class TimestampValidatorKt {
    public static final boolean isValidPosition(double $this$isValidPosition, long exoplayerTimestampMs) {
        return checkValidPosition($this$isValidPosition, exoplayerTimestampMs);
    }

    private static final boolean checkValidPosition(double $this$isValidPosition, long exoplayerTimestampMs) {
        return $this$isValidPosition != TimeUnitsKt.millisToSeconds(exoplayerTimestampMs) && exoplayerTimestampMs != -9223372036854775807L;
    }
}
