package com.bitmovin.player.util;

public interface ScheduleController<T> {
    void disable();

    void enable();

    void reset();

    void seek(long time);

    /**
     * The callback receives an item's start time followed by its value.
     */
    void setCallback(od.p_2<? super Long, ? super T, fd.p_2> callback);

    void tick(long time);
}
