/*
 * Supplies BufferedLoaderFactory through a dagger Factory from one PlaylistState provider. get()
 * reads the provider and passes its value to newInstance.
 */
package com.bitmovin.player.exoplayer.source;

import com.bitmovin.player.core.PlaylistState;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class BufferedLoaderFactoryFactory implements Factory<BufferedLoaderFactory> {
  private final Provider<PlaylistState> playerProvider;

  public BufferedLoaderFactoryFactory(Provider<PlaylistState> playerProvider) {
    this.playerProvider = playerProvider;
  }

  /**
   * Reads the provider and builds a new BufferedLoaderFactory on every call; no instance is
   * cached.
   */
  @Override
  public BufferedLoaderFactory get() {
    return newInstance(playerProvider.get());
  }

  public static BufferedLoaderFactoryFactory create(Provider<PlaylistState> playerProvider) {
    // Same as the constructor; the provider is stored, not read.
    return new BufferedLoaderFactoryFactory(playerProvider);
  }

  public static BufferedLoaderFactory newInstance(PlaylistState player) {
    // The single place the BufferedLoaderFactory constructor is called.
    return new BufferedLoaderFactory(player);
  }
}
