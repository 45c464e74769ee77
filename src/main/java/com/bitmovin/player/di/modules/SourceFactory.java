package com.bitmovin.player.di.modules;

import com.bitmovin.player.core.PlaybackController;
import com.bitmovin.player.core.PlaybackEngine;
import com.bitmovin.player.core.time.LatencyController;

/**
 * Builds a PlaybackEngine from a PlaybackController and a LatencyController; both providers are
 * queried on every get(), the controller first.
 */
public final class SourceFactory implements dagger.internal.Factory<PlaybackEngine> {
  private final javax.inject.Provider<PlaybackController> firstProvider;

  private final javax.inject.Provider<LatencyController> secondProvider;

  public SourceFactory(javax.inject.Provider<PlaybackController> firstProvider,
      javax.inject.Provider<LatencyController> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public PlaybackEngine get() {
    return provideSource(firstProvider.get(), secondProvider.get());
  }

  public static SourceFactory create(javax.inject.Provider<PlaybackController> firstProvider,
      javax.inject.Provider<LatencyController> secondProvider) {
    return new SourceFactory(firstProvider, secondProvider);
  }

  /**
   * Static form for callers that already hold both dependencies.
   */
  public static PlaybackEngine provideSource(PlaybackController first, LatencyController second) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(PlaybackServiceModule.Factory.provideSource(
first, second));
  }
}
