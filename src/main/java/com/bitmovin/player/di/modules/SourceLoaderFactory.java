package com.bitmovin.player.di.modules;

import com.bitmovin.player.core.RemoteCastPlayer;

/**
 * Holds only the PlayerModule; get() asks it anew, returning its value without Preconditions.checkNotNullFromProvides.
 */
public final class SourceLoaderFactory implements dagger.internal.Factory<RemoteCastPlayer> {
  private final PlayerModule module;

  public SourceLoaderFactory(PlayerModule module) {
    this.module = module;
  }

  public static RemoteCastPlayer provideSourceLoader(PlayerModule instance) {
    return instance.provideSourceLoader();
  }

  @Override
  public RemoteCastPlayer get() {
    return provideSourceLoader(module);
  }

  public static SourceLoaderFactory create(PlayerModule module) {
    return new SourceLoaderFactory(module);
  }
}
