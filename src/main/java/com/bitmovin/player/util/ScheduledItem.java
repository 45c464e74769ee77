/*
 * Immutable value with a start time and a duration. The end is computed once as start plus
 * duration, so start 1000 with duration 500 ends at 1500.
 */
package com.bitmovin.player.util;

final class ScheduledItem<T> {
    private final long duration;
    private final long end;
    private final long start;
    private final T value;

    public ScheduledItem(T value, long start, long duration) {
        this.value = value;
        this.start = start;
        this.duration = duration;
        this.end = this.start + this.duration;
    }

    public final T getValue() {
        return this.value;
    }

    public final long getEnd() {
        return this.end;
    }

    public final long getStart() {
        return this.start;
    }
}
