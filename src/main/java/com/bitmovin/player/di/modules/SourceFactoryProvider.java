/*
 * Dagger factory for a PlaybackEngine that comes straight from PlayerModule.provideSourceFactory,
 * rather than from combining dependencies as SourceFactory and PlayerFactory do. create() only
 * wraps the module, and the static provideSourceFactory needs no factory instance.
 */
package com.bitmovin.player.di.modules;

import com.bitmovin.player.core.PlaybackEngine;

/**
 * Holds only the PlayerModule; get() asks it anew, returning its value without Preconditions.checkNotNullFromProvides.
 */
public final class SourceFactoryProvider implements dagger.internal.Factory<PlaybackEngine> {
  private final PlayerModule module;

  public SourceFactoryProvider(PlayerModule module) {
    this.module = module;
  }

  public static PlaybackEngine provideSourceFactory(PlayerModule instance) {
    return instance.provideSourceFactory();
  }

  @Override
  public PlaybackEngine get() {
    return provideSourceFactory(module);
  }

  public static SourceFactoryProvider create(PlayerModule module) {
    return new SourceFactoryProvider(module);
  }
}
