/*
 * Common contract for local and Cast video quality handling: listing, reading and selecting
 * qualities by id.
 */
package com.bitmovin.player.framerate;

import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.core.SourceDisposable;

import java.util.List;

public interface VideoQualityControl extends SourceDisposable {
  /**
   * Sentinel quality with a null codec and -1 numeric fields. Both implementations pass it to
   * their base as the initial quality.
   */
  VideoQuality AUTO =
      new VideoQuality(
          "auto",
          "auto",
          -1,
          null,
          -1.0F,
          -1,
          -1);

  List<VideoQuality> getAvailableVideoQualities();

  VideoQuality getPlaybackVideoData();

  VideoQuality getVideoQuality();

  void setVideoQuality(String qualityId);
}
