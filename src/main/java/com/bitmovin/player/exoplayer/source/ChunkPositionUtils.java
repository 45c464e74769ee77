/*
 * Computes aggregate buffer positions over a list of loaders and maps a loader to its primary
 * track type. The public methods take raw lists and pass them to typed private helpers. The
 * buffer-start query always answers C.TIME_UNSET, while the minimum-buffered query folds together
 * each loader's buffered position.
 */
package com.bitmovin.player.exoplayer.source;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.SequenceableLoader;
import com.google.android.exoplayer2.source.chunk.ChunkSampleStream;

import java.util.Iterator;
import java.util.List;

public final class ChunkPositionUtils {
  public static final long maxBufferStartUs(List loaders, long defaultValue) {
    return computeMaxBufferStart(loaders, defaultValue);
  }

  public static final long minBufferedUs(List loaders, long defaultValue) {
    return computeMinBuffered(loaders, defaultValue);
  }

  private static final long computeMaxBufferStart(List<? extends SequenceableLoader> loaders, long defaultValue) {
    // ExoPlayer 2.14's loaders do not report where their buffer starts, so it is unknown.
    return C.TIME_UNSET;
  }

  private static final long computeMinBuffered(List<? extends SequenceableLoader> loaders, long defaultValue) {
    Iterator iterator = loaders.iterator();
    long acc = defaultValue;
    while (true) {
      if (!iterator.hasNext()) {
        // An empty list, every loader at Long.MIN_VALUE, or a minimum exactly equal to
        // defaultValue all yield Long.MIN_VALUE; for example, default Long.MAX_VALUE with
        // positions 5000 and Long.MIN_VALUE gives 5000.
        return acc == defaultValue ? Long.MIN_VALUE : acc;
      }
      SequenceableLoader loader = (SequenceableLoader) iterator.next();
      long it = loader.getBufferedPositionUs();
      // Positions of Long.MIN_VALUE are skipped so they cannot drag the minimum down to that
      // value.
      if (it != Long.MIN_VALUE) {
        acc = Math.min(acc, loader.getBufferedPositionUs());
      }
    }
  }

  public static final int primaryTrackType(SequenceableLoader loader) {
    return computePrimaryTrackType(loader);
  }

  /**
   * Only chunk sample streams report a track type; any other loader gives -1.
   */
  private static final int computePrimaryTrackType(SequenceableLoader loader) {
    if (loader instanceof ChunkSampleStream) {
      return ((ChunkSampleStream<?>) loader).primaryTrackType;
    } else {
      return -1;
    }
  }
}
