package com.bitmovin.player.offline2;

/**
 * onResume is only meant to follow an earlier onPause.
 */
public interface PauseResumeListener {

  /**
   * The download task paused its download.
   */
  void onPause();

  /**
   * The download task resumed after it was paused.
   */
  void onResume();
}
