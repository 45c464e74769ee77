package com.bitmovin.player.framerate;

import com.bitmovin.player.core.SourceDisposable;

/**
 * A frame rate source that is disposed together with its media source.
 */
public interface VideoFrameRateSource extends SourceDisposable {
  /**
   * Get the value of the current frame rate [FPS].
   *
   * @return the value of the current frame rate [FPS].
   */
  float getCurrentVideoFrameRate();
}
