package com.bitmovin.player.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Items stay sorted by start. A lastTime of -1 means there is no previous tick or seek.
 */
public final class DefaultScheduler<T> implements Scheduler<T> {
    private kotlin.jvm.functions.Function2<? super Long, ? super T, kotlin.Unit> callback;
    private boolean disabled;
    private long lastTime;
    private final List<ScheduledItem<T>> items = new ArrayList<>();

    public DefaultScheduler() {
        this.lastTime = -1;
    }

    public void setCallback(kotlin.jvm.functions.Function2<? super Long, ? super T, kotlin.Unit> callback) {
        this.callback = callback;
    }

    public synchronized void tick(long time) {
        if (!this.disabled) {
            Iterable<ScheduledItem<T>> iterable = this.items;
            Collection<ScheduledItem<T>> active = new ArrayList<>();
            for (ScheduledItem<T> scheduledItem : iterable) {
                // Items that became active since the previous tick.
                if (ScheduledItemsKt.isActive(scheduledItem, time) && !ScheduledItemsKt.isActive(scheduledItem, this.lastTime)) {
                    active.add(scheduledItem);
                }
            }
            for (ScheduledItem<T> item : gd.j_2.a0(active)) {
                kotlin.jvm.functions.Function2<Long, T, kotlin.Unit> cb = getCallback();
                // With no callback set, these items are skipped and are not replayed later.
                if (cb == null) {
                    continue;
                }
                cb.invoke(item.getStart(), item.getValue());
            }
        }
        // This runs even while disabled, so an item that stays active across the disabled period
        // does not fire after enable().
        this.lastTime = time;
    }

    public kotlin.jvm.functions.Function2<Long, T, kotlin.Unit> getCallback() {
        return (kotlin.jvm.functions.Function2<Long, T, kotlin.Unit>) this.callback;
    }

    public synchronized void disable() {
        this.disabled = true;
    }

    public synchronized void enable() {
        this.disabled = false;
    }

    public synchronized void schedule(T value, long start, long duration) {
        ScheduledItemsKt.insertSorted(this.items, new ScheduledItem(value, start, duration));
    }

    public synchronized void seek(long time) {
        // When disabled, with no previous time, or on a backward seek, only the position moves and
        // nothing fires.
        if (this.disabled || this.lastTime == -1 || this.lastTime > time) {
            this.lastTime = time;
        } else if (!this.items.isEmpty()) {
            // Fires every item whose start lies between lastTime and time, both inclusive.
            for (ScheduledItem<T> item : gd.j_2.a0(ScheduledItemsKt.sliceRange(this.items, this.lastTime, time))) {
                kotlin.jvm.functions.Function2<Long, T, kotlin.Unit> cb = getCallback();
                if (cb == null) {
                    continue;
                }
                cb.invoke(item.getStart(), item.getValue());
            }
            this.lastTime = time;
        }
    }

    /**
     * This keeps lastTime, whereas reset() keeps the items.
     */
    public synchronized void clear() {
        this.items.clear();
    }

    public synchronized void reset() {
        // The next tick then fires every item active at that time whose start is -1 or later.
        this.lastTime = -1;
    }
}
