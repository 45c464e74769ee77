package com.bitmovin.player.core;

import cd.a_2;
import com.bitmovin.player.core.state.PlayerStateStore2;
import zb.b_2;

/**
 * Builds a SourceResolver from two values fetched through a_2 fields.
 */
public final class SourceFactory implements b_2<SourceResolver> {
  private final a_2<PlayerStateStore2> sessionProvider;

  private final a_2<SourceStore> optionsProvider;

  public SourceFactory(a_2<PlayerStateStore2> sessionProvider,
      a_2<SourceStore> optionsProvider) {
    this.sessionProvider = sessionProvider;
    this.optionsProvider = optionsProvider;
  }

  @Override
  public SourceResolver get() {
    // Both values are fetched again on every call, and each call returns a new SourceResolver.
    return newInstance(sessionProvider.get(), optionsProvider.get());
  }

  public static SourceFactory create(a_2<PlayerStateStore2> sessionProvider,
      a_2<SourceStore> optionsProvider) {
    return new SourceFactory(sessionProvider, optionsProvider);
  }

  public static SourceResolver newInstance(PlayerStateStore2 session, SourceStore options) {
    return new SourceResolver(session, options);
  }
}
