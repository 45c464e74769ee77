package com.bitmovin.player.exoplayer.source;

import com.bitmovin.player.core.SourceDisposable;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSource;

/**
 * Listener for source handlers of the player's MediaSources.
 */
public interface SourceListener extends SourceDisposable {
  /**
   * This callback takes a MediaSource, like the next two; onMediaPeriodReleased below takes a MediaPeriod.
   */
  void onSourceReleased(MediaSource mediaSource);

  void onMediaPeriodCreated(MediaSource mediaSource);

  void onSourceInfoRefreshed(MediaSource mediaSource, Timeline timeline);

  void onMediaPeriodReleased(MediaPeriod mediaPeriod);
}
