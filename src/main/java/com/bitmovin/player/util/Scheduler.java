/*
 * Extends ScheduleController with adding values and clearing them.
 */
package com.bitmovin.player.util;

public interface Scheduler<T> extends ScheduleController<T> {
    void clear();

    void schedule(T value, long start, long duration);

    final class SchedulerDefaults {
        /**
         * Applies Kotlin default arguments: bit 4 of mask means duration was left out, so it
         * becomes 0. A non-null handler is rejected.
         */
        public static void schedule(Scheduler scheduler, Object value, long start, long duration, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: schedule");
            } else if ((mask & 4) != 0) {
                duration = 0;
            }
            scheduler.schedule(value, start, duration);
        }
    }
}
