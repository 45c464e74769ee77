/*
 * Stand-in for the Mux data SDK, which no registry here serves: only the members the app calls.
 * Events are forwarded to listeners and recorded by MuxStats; nothing is sent anywhere.
 */
package com.mux.stats.sdk.core.events.playback;

import com.mux.stats.sdk.core.events.IEvent;
import com.mux.stats.sdk.core.model.PlayerData;

public abstract class PlaybackEvent implements IEvent {
  private final PlayerData playerData;

  protected PlaybackEvent(PlayerData playerData) {
    this.playerData = playerData;
  }

  public PlayerData getPlayerData() {
    return playerData;
  }
}
