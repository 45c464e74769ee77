/*
 * Module whose single method supplies the SettingsModule that PlaybackControllerFactory returns.
 */
package com.bitmovin.player.di.modules;

import com.bitmovin.player.core.settings.SettingsModule;

public final class PlaybackModule {
  public final SettingsModule providePlaybackController() {
    return null;
  }
}
