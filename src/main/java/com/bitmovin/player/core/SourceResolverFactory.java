/*
 * Supplies SourceResolver instances to dependency injection. get() fetches a PlayerStateStore2 and
 * a SourceStore from providers and passes them to newInstance, which calls the constructor.
 */
package com.bitmovin.player.core;

import javax.inject.Provider;
import com.bitmovin.player.core.state.PlayerStateStore2;
import dagger.internal.Factory;

/**
 * Builds a SourceResolver from two values fetched through Provider fields.
 */
public final class SourceResolverFactory implements Factory<SourceResolver> {
  private final Provider<PlayerStateStore2> sessionProvider;

  private final Provider<SourceStore> optionsProvider;

  public SourceResolverFactory(Provider<PlayerStateStore2> sessionProvider,
      Provider<SourceStore> optionsProvider) {
    this.sessionProvider = sessionProvider;
    this.optionsProvider = optionsProvider;
  }

  @Override
  public SourceResolver get() {
    // Every call queries both providers again and returns a new resolver. Sharing of the store
    // objects depends on the providers.
    return newInstance(sessionProvider.get(), optionsProvider.get());
  }

  public static SourceResolverFactory create(Provider<PlayerStateStore2> sessionProvider,
      Provider<SourceStore> optionsProvider) {
    return new SourceResolverFactory(sessionProvider, optionsProvider);
  }

  public static SourceResolver newInstance(PlayerStateStore2 session, SourceStore options) {
    return new SourceResolver(session, options);
  }
}
