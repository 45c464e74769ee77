package com.bitmovin.player.thumbnail;

import com.bitmovin.player.core.SourceRegistry;
import com.bitmovin.player.core.state.UserStateStore;
import com.bitmovin.player.deficiency.DeficiencyService;
import com.bitmovin.player.exoplayer.PlayerEngine;
import com.bitmovin.player.t.f.session.PlayerSession;
import com.bitmovin.player.t.f.thumbnail.ThumbnailManager;
import com.bitmovin.player.util.QueryParser;
import com.bitmovin.player.util.ResolutionProvider;
import com.bitmovin.player.util.ScopeProvider;

/**
 * Every get() reads all eleven providers and builds a new DefaultThumbnailService. The field names
 * follow the constructor parameters, not the provided types. Go by the types when wiring.
 */
public final class ThumbnailManagerFactory implements zb.b_2<DefaultThumbnailService> {
  /**
   * Supplies the id argument of the service.
   */
  private final cd.a_2<String> stringProvider;

  private final cd.a_2<ScopeProvider> utilsProvider;

  private final cd.a_2<UserStateStore> configProvider;

  private final cd.a_2<SourceRegistry> sourceProvider;

  private final cd.a_2<PlayerEngine> analyticsProvider;

  private final cd.a_2<ResolutionProvider> loggerProvider;

  private final cd.a_2<DeficiencyService> downloaderProvider;

  private final cd.a_2<ThumbnailController> networkProvider;

  private final cd.a_2<ThumbnailManager> trackParserProvider;

  private final cd.a_2<PlayerSession> loaderProvider;

  private final cd.a_2<QueryParser> dispatcherProvider;

  public ThumbnailManagerFactory(cd.a_2<String> stringProvider,
      cd.a_2<ScopeProvider> utilsProvider, cd.a_2<UserStateStore> configProvider,
      cd.a_2<SourceRegistry> sourceProvider, cd.a_2<PlayerEngine> analyticsProvider,
      cd.a_2<ResolutionProvider> loggerProvider, cd.a_2<DeficiencyService> downloaderProvider,
      cd.a_2<ThumbnailController> networkProvider,
      cd.a_2<ThumbnailManager> trackParserProvider, cd.a_2<PlayerSession> loaderProvider,
      cd.a_2<QueryParser> dispatcherProvider) {
    this.stringProvider = stringProvider;
    this.utilsProvider = utilsProvider;
    this.configProvider = configProvider;
    this.sourceProvider = sourceProvider;
    this.analyticsProvider = analyticsProvider;
    this.loggerProvider = loggerProvider;
    this.downloaderProvider = downloaderProvider;
    this.networkProvider = networkProvider;
    this.trackParserProvider = trackParserProvider;
    this.loaderProvider = loaderProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public DefaultThumbnailService get() {
    // The order of arguments must match newInstance, which passes them by position to the
    // DefaultThumbnailService constructor. Keep the constructor, create, get and newInstance in
    // the same order.
    return newInstance(stringProvider.get(), utilsProvider.get(), configProvider.get(), sourceProvider.get(), analyticsProvider.get(), loggerProvider.get(), downloaderProvider.get(), networkProvider.get(), trackParserProvider.get(), loaderProvider.get(), dispatcherProvider.get());
  }

  public static ThumbnailManagerFactory create(cd.a_2<String> stringProvider,
      cd.a_2<ScopeProvider> utilsProvider, cd.a_2<UserStateStore> configProvider,
      cd.a_2<SourceRegistry> sourceProvider, cd.a_2<PlayerEngine> analyticsProvider,
      cd.a_2<ResolutionProvider> loggerProvider, cd.a_2<DeficiencyService> downloaderProvider,
      cd.a_2<ThumbnailController> networkProvider,
      cd.a_2<ThumbnailManager> trackParserProvider, cd.a_2<PlayerSession> loaderProvider,
      cd.a_2<QueryParser> dispatcherProvider) {
    return new ThumbnailManagerFactory(stringProvider, utilsProvider, configProvider, sourceProvider, analyticsProvider, loggerProvider, downloaderProvider, networkProvider, trackParserProvider, loaderProvider, dispatcherProvider);
  }

  public static DefaultThumbnailService newInstance(String id, ScopeProvider utils,
      UserStateStore config, SourceRegistry sourceProvider, PlayerEngine analytics,
      ResolutionProvider logger, DeficiencyService downloader, ThumbnailController network,
      ThumbnailManager trackParser, PlayerSession loader, QueryParser dispatcher) {
    // Each service gets the exact instances passed in; this factory keeps nothing between calls.
    return new DefaultThumbnailService(id, utils, config, sourceProvider, analytics, logger, downloader, network, trackParser, loader, dispatcher);
  }
}
