package com.bitmovin.player.metadata;

import com.bitmovin.player.exoplayer.PlayerEngine;
import com.bitmovin.player.exoplayer.WindowUtils;
import com.bitmovin.player.util.TimeUnitsKt;

public final class TimeRangeKt {
    public static final long getEndTime(PlayerEngine $this$endTime) {
        return computeEndTime($this$endTime);
    }

    public static final long getStartTime(PlayerEngine $this$startTime) {
        return computeStartTime($this$startTime);
    }

    /**
     * Treats getCurrentPosition() as seconds and adds it, converted to milliseconds, to the window
     * start. For example, a start of 10000 and a position of 5 give 15000.
     */
    private static final long computeEndTime(PlayerEngine $this$computeEndTime) {
        long startTime = computeStartTime($this$computeEndTime);
        return startTime + TimeUnitsKt.secondsToMillis($this$computeEndTime.getCurrentPosition());
    }

    /**
     * The window start comes from the current timeline and window index. Both start and end read it
     * the same way.
     */
    private static final long computeStartTime(PlayerEngine $this$computeStartTime) {
        return WindowUtils.getWindowPositionMs($this$computeStartTime.getCurrentTimeline(), $this$computeStartTime.getCurrentWindowIndex(), 0L);
    }
}
