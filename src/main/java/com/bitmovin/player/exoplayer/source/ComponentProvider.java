package com.bitmovin.player.exoplayer.source;

import com.bitmovin.player.core.PlaylistState;

import cd.a_2;
import zb.b_2;

public final class ComponentProvider implements b_2<BufferedLoaderFactory> {
  private final a_2<PlaylistState> playerProvider;

  public ComponentProvider(a_2<PlaylistState> playerProvider) {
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

  public static ComponentProvider create(a_2<PlaylistState> playerProvider) {
    return new ComponentProvider(playerProvider);
  }

  public static BufferedLoaderFactory newInstance(PlaylistState player) {
    return new BufferedLoaderFactory(player);
  }
}
