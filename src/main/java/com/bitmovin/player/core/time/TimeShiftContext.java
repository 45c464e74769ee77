/*
 * Immutable value pairing a live-edge position in milliseconds with the unix time at which it was
 * captured. LiveLatencyController creates one on its first offset computation after a reset and
 * keeps it until the next reset.
 */
package com.bitmovin.player.core.time;

public final class TimeShiftContext {
    private final long initialLiveEdge;

    private final long capturedAt;

    public TimeShiftContext(long initialLiveEdge, long capturedAt) {
        this.initialLiveEdge = initialLiveEdge;
        this.capturedAt = capturedAt;
    }

    public final long getCapturedAt() {
        return this.capturedAt;
    }

    public final long getInitialLiveEdge() {
        return this.initialLiveEdge;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TimeShiftContext)) {
            return false;
        }
        TimeShiftContext timeShiftContext = (TimeShiftContext) other;
        // Equal only when both the edge and the capture time match; hashCode combines the same two
        // fields.
        return this.initialLiveEdge == timeShiftContext.initialLiveEdge && this.capturedAt == timeShiftContext.capturedAt;
    }

    public int hashCode() {
        return Long.hashCode(this.capturedAt) + (Long.hashCode(this.initialLiveEdge) * 31);
    }

    public String toString() {
        return "TimeShiftContext(initialLiveEdge=" + this.initialLiveEdge + ", capturedAt=" + this.capturedAt + ')';
    }
}
