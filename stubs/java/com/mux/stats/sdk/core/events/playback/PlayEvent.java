/*
 * Stand-in for the Mux data SDK, which no registry here serves: only the members the app calls.
 * Events are forwarded to listeners and recorded by MuxStats; nothing is sent anywhere.
 */
package com.mux.stats.sdk.core.events.playback;

import com.mux.stats.sdk.core.model.PlayerData;

public class PlayEvent extends PlaybackEvent {
  public PlayEvent(PlayerData playerData) {
    super(playerData);
  }

  @Override
  public String getType() {
    return "play";
  }
}
