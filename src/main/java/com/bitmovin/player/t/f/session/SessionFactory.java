package com.bitmovin.player.t.f.session;

import com.bitmovin.player.deficiency.DeficiencyService;
import com.bitmovin.player.thumbnail.AsyncThumbnailLoader;
import com.bitmovin.player.util.QueryParser;
import com.bitmovin.player.util.ScopeProvider;

import cd.a_2;
import zb.b_2;

/**
 * Builds a PlayerSession from four suppliers. The field names do not follow their types
 * (clockProvider supplies a ScopeProvider), so match by type when editing.
 */
public final class SessionFactory implements b_2<PlayerSession> {
  private final a_2<ScopeProvider> clockProvider;
  private final a_2<AsyncThumbnailLoader> contentStoreProvider;
  private final a_2<DeficiencyService> configProvider;
  private final a_2<QueryParser> limitsProvider;

  public SessionFactory(
      a_2<ScopeProvider> clockProvider,
      a_2<AsyncThumbnailLoader> contentStoreProvider,
      a_2<DeficiencyService> configProvider,
      a_2<QueryParser> limitsProvider) {
    this.clockProvider = clockProvider;
    this.contentStoreProvider = contentStoreProvider;
    this.configProvider = configProvider;
    this.limitsProvider = limitsProvider;
  }

  @Override
  public PlayerSession get() {
    // Each call asks all four suppliers again and builds a new session; nothing is cached here.
    return newInstance(
        clockProvider.get(), contentStoreProvider.get(), configProvider.get(), limitsProvider.get());
  }

  public static SessionFactory create(
      a_2<ScopeProvider> clockProvider,
      a_2<AsyncThumbnailLoader> contentStoreProvider,
      a_2<DeficiencyService> configProvider,
      a_2<QueryParser> limitsProvider) {
    return new SessionFactory(clockProvider, contentStoreProvider, configProvider, limitsProvider);
  }

  /**
   * Arguments are passed by position, so this order must stay in step with the PlayerSession
   * constructor.
   */
  public static PlayerSession newInstance(
      ScopeProvider clock,
      AsyncThumbnailLoader contentStore,
      DeficiencyService config,
      QueryParser limits) {
    return new PlayerSession(clock, contentStore, config, limits);
  }
}
