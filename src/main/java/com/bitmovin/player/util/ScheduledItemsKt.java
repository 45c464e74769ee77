/*
 * Helpers for lists of ScheduledItem kept sorted by start. insertSorted places a new item by
 * binary search, isActive tests whether an item covers a time, and sliceRange picks the items
 * whose start falls in a closed span. sliceRange, and through it the scheduler's seek, depend on
 * the order that insertSorted maintains.
 */
package com.bitmovin.player.util;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class ScheduledItemsKt {
    public static final <T> boolean isActive(ScheduledItem<T> receiver, long time) {
        return isActiveAt(receiver, time);
    }

    private static final <T> void insertSortedImpl(List<ScheduledItem<T>> receiver, ScheduledItem<T> item) {
        // binarySearch needs the list already sorted by start. With equal starts it may return any
        // matching index, so a new item lands beside its equals in no set order.
        int index = java.util.Collections.binarySearch(receiver, item, new Comparator<ScheduledItem<T>>() {
            @Override
            public final int compare(ScheduledItem<T> first, ScheduledItem<T> second) {
                return Long.compare(first.getStart(), second.getStart());
            }
        });
        if (index >= 0) {
            receiver.add(index, item);
        } else {
            // A miss returns -(insertion point) - 1. For example, starts [10, 30] and a new start
            // of 20 give -2, so the item goes in at index 1.
            receiver.add(-(index + 1), item);
        }
    }

    // The start is exclusive, the end inclusive.
    private static final <T> boolean isActiveAt(ScheduledItem<T> receiver, long time) {
        // Example: an item with start 100 and end 150 is active from 101 through 150. With
        // duration 0, start + 1 exceeds the end, so the item is never active.
        long start = receiver.getStart() + 1;
        if (time > receiver.getEnd() || start > time) {
            return false;
        }
        return true;
    }

    public static final void insertSorted(List receiver, ScheduledItem item) {
        insertSortedImpl(receiver, item);
    }

    public static final <T> List<ScheduledItem<T>> sliceRange(List<ScheduledItem<T>> receiver, long startIncl, long endIncl) {
        return filterRange(receiver, startIncl, endIncl);
    }

    private static final <E> List<ScheduledItem<E>> filterRange(List<ScheduledItem<E>> receiver, long startIncl, long endIncl) {
        // Skips items starting before startIncl, then takes items while they start no later than endIncl.
        List<ScheduledItem<E>> remaining = new ArrayList<>();
        boolean started = false;
        // Because the list is sorted, once one item reaches startIncl all later ones do too, so
        // they are added without testing.
        for (ScheduledItem<E> item : receiver) {
            if (started) {
                remaining.add(item);
                continue;
            }
            if (item.getStart() >= startIncl) {
                remaining.add(item);
                started = true;
            }
        }
        List<ScheduledItem<E>> result = new ArrayList<>();
        // Stops at the first start past endIncl. For example, starts [10, 20, 30, 40] with a range
        // of 15 to 30 give [20, 30].
        for (ScheduledItem<E> item : remaining) {
            if (item.getStart() > endIncl) {
                break;
            }
            result.add(item);
        }
        return result;
    }
}
