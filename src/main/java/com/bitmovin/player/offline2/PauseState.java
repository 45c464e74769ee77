package com.bitmovin.player.offline2;

/**
 * Package-private, so only offline2 classes can read or set it.
 */
public enum PauseState {
  /**
   * The download was not yet paused or resumed.
   */
  None,
  /**
   * The download was paused.
   */
  Paused,
  /**
   * The download was paused and is now resumed.
   */
  Resumed;
}
