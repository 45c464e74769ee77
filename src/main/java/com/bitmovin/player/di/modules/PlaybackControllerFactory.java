/*
 * Dagger factory binding SettingsModule, whose value comes from
 * PlaybackModule.providePlaybackController. create(), the constructor and get() only store or
 * forward the module. The static providePlaybackController works without a factory instance.
 */
package com.bitmovin.player.di.modules;

import com.bitmovin.player.core.settings.SettingsModule;

/**
 * Produces a SettingsModule; the module's value is returned as is, with no Preconditions.checkNotNullFromProvides pass.
 */
public final class PlaybackControllerFactory implements dagger.internal.Factory<SettingsModule> {
  private final PlaybackModule module;

  public PlaybackControllerFactory(PlaybackModule module) {
    this.module = module;
  }

  public static SettingsModule providePlaybackController(PlaybackModule instance) {
    return instance.providePlaybackController();
  }

  @Override
  public SettingsModule get() {
    return providePlaybackController(module);
  }

  public static PlaybackControllerFactory create(PlaybackModule module) {
    return new PlaybackControllerFactory(module);
  }
}
