package com.bitmovin.player.exoplayer.source;

import com.google.android.exoplayer2.source.chunk.i_2;
import com.google.android.exoplayer2.source.hls.r_2;
import com.google.android.exoplayer2.source.t0_2;

import java.util.Iterator;
import java.util.List;

public final class ChunkPositionUtils {
  public static final long maxBufferStartUs(List loaders, long defaultValue) {
    return computeMaxBufferStart(loaders, defaultValue);
  }

  public static final long minBufferedUs(List loaders, long defaultValue) {
    return computeMinBuffered(loaders, defaultValue);
  }

  /**
   * Takes the largest buffer start position, skipping loaders that report -9223372036854775807L.
   * With defaultValue 0 and starts [5000, -9223372036854775807L, 2000], the result is 5000.
   */
  private static final long computeMaxBufferStart(List<? extends t0_2> loaders, long defaultValue) {
    Iterator iterator = loaders.iterator();
    long acc = defaultValue;
    while (true) {
      if (!iterator.hasNext()) {
        // If nothing moved the accumulator off defaultValue, the result is -9223372036854775807L.
        // This covers an empty list, all skipped loaders, and a maximum equal to defaultValue.
        return acc == defaultValue ? -9223372036854775807L : acc;
      }
      t0_2 loader = (t0_2) iterator.next();
      long it = loader.getBufferStartPositionUs();
      if (it != -9223372036854775807L) {
        acc = Math.max(acc, loader.getBufferStartPositionUs());
      }
    }
  }

  /**
   * Takes the smallest buffered position, skipping Long.MIN_VALUE. With defaultValue 10000 and
   * [8000, Long.MIN_VALUE, 9000], the result is 8000.
   */
  private static final long computeMinBuffered(List<? extends t0_2> loaders, long defaultValue) {
    Iterator iterator = loaders.iterator();
    long acc = defaultValue;
    while (true) {
      if (!iterator.hasNext()) {
        // If no loader lowered the accumulator, the result is Long.MIN_VALUE.
        return acc == defaultValue ? Long.MIN_VALUE : acc;
      }
      t0_2 loader = (t0_2) iterator.next();
      long it = loader.getBufferedPositionUs();
      if (it != Long.MIN_VALUE) {
        acc = Math.min(acc, loader.getBufferedPositionUs());
      }
    }
  }

  public static final int primaryTrackType(t0_2 loader) {
    return computePrimaryTrackType(loader);
  }

  /**
   * Only i_2 and r_2 report a track type; any other loader gives -1.
   */
  private static final int computePrimaryTrackType(t0_2 loader) {
    if (loader instanceof i_2) {
      return ((i_2) loader).getPrimaryTrackType();
    } else if (loader instanceof r_2) {
      return ((r_2) loader).getPrimaryTrackType();
    } else {
      return -1;
    }
  }
}
