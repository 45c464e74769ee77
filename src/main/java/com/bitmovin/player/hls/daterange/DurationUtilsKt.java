/*
 * Picks a duration: the segment duration minus the start when a segment duration is given,
 * otherwise the original.
 */
package com.bitmovin.player.hls.daterange;

public final class DurationUtilsKt {
    public static final Double adjustDuration(Double originalDuration, double start, Double segmentDuration) {
        return adjustDurationInternal(originalDuration, start, segmentDuration);
    }

    private static final Double adjustDurationInternal(Double originalDuration, double start, Double segmentDuration) {
        // For example, segment 10.0 and start 4.0 give 6.0. A null segment returns
        // originalDuration unchanged, even when that is null.
        return segmentDuration != null ? Double.valueOf(segmentDuration.doubleValue() - start) : originalDuration;
    }
}
