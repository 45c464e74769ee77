/*
 * Binds RemotePlayer to PlayerModule.provideSourceLoader. The constructor and create() only keep
 * the module, and get() forwards to the static provideSourceLoader. That method can be called
 * without any factory instance.
 */
package com.bitmovin.player.di.modules;

import com.bitmovin.player.core.RemotePlayer;

/**
 * Holds only the PlayerModule; get() asks it anew, returning its value without Preconditions.checkNotNullFromProvides.
 */
public final class SourceLoaderFactory implements dagger.internal.Factory<RemotePlayer> {
  private final PlayerModule module;

  public SourceLoaderFactory(PlayerModule module) {
    this.module = module;
  }

  public static RemotePlayer provideSourceLoader(PlayerModule instance) {
    return instance.provideSourceLoader();
  }

  @Override
  public RemotePlayer get() {
    return provideSourceLoader(module);
  }

  public static SourceLoaderFactory create(PlayerModule module) {
    return new SourceLoaderFactory(module);
  }
}
