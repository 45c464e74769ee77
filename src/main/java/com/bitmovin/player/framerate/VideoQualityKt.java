/*
 * Helpers for frame timing: averaging gaps between timestamps and trimming matching elements from
 * the front of a collection.
 */
package com.bitmovin.player.framerate;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class VideoQualityKt {
  public static final float averageFrameInterval(List<Long> timestamps) {
    return averageIntervals(timestamps);
  }

  /**
   * Removes elements from the start of the iterable as long as the predicate holds.
   */
  private static final <T> boolean removeLeadingMatches(
      Iterable<? extends T> iterable,
      Function1<? super T, Boolean> predicate) {
    // Stops at the first element that fails the predicate. That element has already been consumed
    // by next() but is not removed. Example: [1, 2, 5, 1] with "less than 3" removes 1 and 2 and
    // leaves [5, 1].
    boolean removed = false;
    Iterator<? extends T> iterator = iterable.iterator();
    while (iterator.hasNext() && predicate.invoke(iterator.next()).booleanValue()) {
      iterator.remove();
      removed = true;
    }
    // True when at least one element was removed.
    return removed;
  }

  public static final boolean removeLeadingWhile(Iterable iterable, Function1 predicate) {
    return removeLeadingMatches(iterable, predicate);
  }

  /**
   * Average of the differences between consecutive timestamps.
   */
  private static final float averageIntervals(List<Long> timestamps) {
    Iterator<Long> iterator = timestamps.iterator();
    List<Long> intervals;
    // With zero or one timestamp the interval list is empty, and Kotlin's average of an empty list
    // is NaN.
    if (!iterator.hasNext()) {
      intervals = CollectionsKt.emptyList();
    } else {
      intervals = new ArrayList<>();
      Object current = iterator.next();

      while (iterator.hasNext()) {
        Object next = iterator.next();
        // Each gap is next minus previous. For [0, 33, 67] this gives [33, 34], which averages to
        // 33.5.
        intervals.add(((Number) next).longValue() - ((Number) current).longValue());
        current = next;
      }
    }

    double average = CollectionsKt.averageOfLong(intervals);
    return (float) average;
  }

}
