/*
 * Builds a PlaybackEngine by handing a CastPlayer and a LatencyController to
 * PlayerServiceModule.Factory.attachTimeService, then null-checking the result with
 * Preconditions.checkNotNullFromProvides. Both dependencies are drawn from their providers on each
 * get(), the CastPlayer first. The factory holds no module because the attach call is static.
 * SourceFactory binds the same PlaybackEngine type from a PlaybackController instead of a
 * CastPlayer.
 */
package com.bitmovin.player.di.modules;

import com.bitmovin.player.core.CastPlayer;
import com.bitmovin.player.core.PlaybackEngine;
import com.bitmovin.player.core.time.LatencyController;

public final class PlayerFactory implements dagger.internal.Factory<PlaybackEngine> {
  private final javax.inject.Provider<CastPlayer> firstProvider;

  private final javax.inject.Provider<LatencyController> secondProvider;

  public PlayerFactory(javax.inject.Provider<CastPlayer> firstProvider,
      javax.inject.Provider<LatencyController> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public PlaybackEngine get() {
    return providePlayer(firstProvider.get(), secondProvider.get());
  }

  public static PlayerFactory create(javax.inject.Provider<CastPlayer> firstProvider,
      javax.inject.Provider<LatencyController> secondProvider) {
    return new PlayerFactory(firstProvider, secondProvider);
  }

  public static PlaybackEngine providePlayer(CastPlayer first, LatencyController second) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(PlayerServiceModule.Factory.attachTimeService(
first, second));
  }
}
