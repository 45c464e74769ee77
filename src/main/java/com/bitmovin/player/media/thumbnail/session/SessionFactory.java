/*
 * Supplies PlayerSession instances to Dagger. The four providers are resolved on every get() and
 * passed to the PlayerSession constructor through newInstance. Each call builds a new session.
 */
package com.bitmovin.player.media.thumbnail.session;

import com.bitmovin.player.deficiency.DeficiencyService;
import com.bitmovin.player.thumbnail.AsyncThumbnailLoader;
import com.bitmovin.player.util.QueryParser;
import com.bitmovin.player.util.ScopeProvider;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class SessionFactory implements Factory<PlayerSession> {
  /**
   * Each provider is matched to a PlayerSession constructor parameter by position: ScopeProvider,
   * AsyncThumbnailLoader, DeficiencyService, then QueryParser. Reordering fields or arguments
   * without keeping this order would fail to compile only when the types differ.
   */
  private final Provider<ScopeProvider> clockProvider;
  private final Provider<AsyncThumbnailLoader> contentStoreProvider;
  private final Provider<DeficiencyService> configProvider;
  private final Provider<QueryParser> limitsProvider;

  public SessionFactory(
      Provider<ScopeProvider> clockProvider,
      Provider<AsyncThumbnailLoader> contentStoreProvider,
      Provider<DeficiencyService> configProvider,
      Provider<QueryParser> limitsProvider) {
    this.clockProvider = clockProvider;
    this.contentStoreProvider = contentStoreProvider;
    this.configProvider = configProvider;
    this.limitsProvider = limitsProvider;
  }

  @Override
  public PlayerSession get() {
    // Resolves all four providers on every call.
    return newInstance(
        clockProvider.get(), contentStoreProvider.get(), configProvider.get(), limitsProvider.get());
  }

  public static SessionFactory create(
      Provider<ScopeProvider> clockProvider,
      Provider<AsyncThumbnailLoader> contentStoreProvider,
      Provider<DeficiencyService> configProvider,
      Provider<QueryParser> limitsProvider) {
    // Stores the providers without resolving them.
    return new SessionFactory(clockProvider, contentStoreProvider, configProvider, limitsProvider);
  }

  public static PlayerSession newInstance(
      ScopeProvider clock,
      AsyncThumbnailLoader contentStore,
      DeficiencyService config,
      QueryParser limits) {
    return new PlayerSession(clock, contentStore, config, limits);
  }
}
