package com.bitmovin.player.di.modules;

import com.bitmovin.player.core.PlaybackController;
import com.bitmovin.player.core.PlaybackEngine;
import com.bitmovin.player.core.time.LatencyController;

/**
 * Builds a PlaybackEngine from a PlaybackController and a LatencyController; both providers are
 * queried on every get(), the controller first.
 */
public final class SourceFactory implements zb.b_2<PlaybackEngine> {
  private final cd.a_2<PlaybackController> firstProvider;

  private final cd.a_2<LatencyController> secondProvider;

  public SourceFactory(cd.a_2<PlaybackController> firstProvider,
      cd.a_2<LatencyController> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public PlaybackEngine get() {
    return provideSource(firstProvider.get(), secondProvider.get());
  }

  public static SourceFactory create(cd.a_2<PlaybackController> firstProvider,
      cd.a_2<LatencyController> secondProvider) {
    return new SourceFactory(firstProvider, secondProvider);
  }

  /**
   * Static form for callers that already hold both dependencies.
   */
  public static PlaybackEngine provideSource(PlaybackController first, LatencyController second) {
    return zb.d_2.c(PlaybackServiceModule.Factory.provideSource(
first, second));
  }
}
