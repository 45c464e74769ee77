package com.bitmovin.player.di.modules;

import com.bitmovin.player.core.CastPlayer;
import com.bitmovin.player.core.PlaybackEngine;
import com.bitmovin.player.core.time.LatencyController;

/**
 * Supplies the same PlaybackEngine type as SourceFactory, but built from a CastPlayer; both
 * providers are queried on every get().
 */
public final class PlayerFactory implements zb.b_2<PlaybackEngine> {
  private final cd.a_2<CastPlayer> firstProvider;

  private final cd.a_2<LatencyController> secondProvider;

  public PlayerFactory(cd.a_2<CastPlayer> firstProvider,
      cd.a_2<LatencyController> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public PlaybackEngine get() {
    return providePlayer(firstProvider.get(), secondProvider.get());
  }

  public static PlayerFactory create(cd.a_2<CastPlayer> firstProvider,
      cd.a_2<LatencyController> secondProvider) {
    return new PlayerFactory(firstProvider, secondProvider);
  }

  public static PlaybackEngine providePlayer(CastPlayer first, LatencyController second) {
    return zb.d_2.c(PlayerServiceModule.Factory.providePlayer(
first, second));
  }
}
