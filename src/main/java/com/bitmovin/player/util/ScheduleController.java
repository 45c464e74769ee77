/*
 * Controls when scheduled values fire: time moves through tick and seek, delivery goes through the
 * callback, and firing can be switched on and off.
 */
package com.bitmovin.player.util;

public interface ScheduleController<T> {
    void disable();

    void enable();

    void reset();

    void seek(long time);

    void setCallback(kotlin.jvm.functions.Function2<? super Long, ? super T, kotlin.Unit> callback);

    void tick(long time);
}
