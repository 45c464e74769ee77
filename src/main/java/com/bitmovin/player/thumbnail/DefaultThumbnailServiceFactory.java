/*
 * Lets Dagger build DefaultThumbnailService. Its constructor takes an id string plus ten
 * collaborators: a scope provider, user state store, source registry, player engine, resolution
 * provider, deficiency service, thumbnail controller, thumbnail manager, player session and query
 * parser. The constructor and create only store the providers. get() resolves them, and
 * newInstance passes the eleven values unchanged, by position, to the service constructor.
 */
package com.bitmovin.player.thumbnail;

import com.bitmovin.player.core.SourceRegistry;
import com.bitmovin.player.core.state.UserStateStore;
import com.bitmovin.player.deficiency.DeficiencyService;
import com.bitmovin.player.exoplayer.PlayerEngine;
import com.bitmovin.player.media.thumbnail.session.PlayerSession;
import com.bitmovin.player.thumbnail.parser.ThumbnailManager;
import com.bitmovin.player.util.QueryParser;
import com.bitmovin.player.util.ResolutionProvider;
import com.bitmovin.player.util.ScopeProvider;

/**
 * Every get() reads all eleven providers and builds a new DefaultThumbnailService. The field names
 * follow the constructor parameters, not the provided types. Go by the types when wiring.
 */
public final class DefaultThumbnailServiceFactory implements dagger.internal.Factory<DefaultThumbnailService> {
  /**
   * Supplies the id argument of the service.
   */
  private final javax.inject.Provider<String> stringProvider;

  /**
   * Provides the ScopeProvider, passed second as utils.
   */
  private final javax.inject.Provider<ScopeProvider> utilsProvider;

  /**
   * Provides the UserStateStore, passed as config.
   */
  private final javax.inject.Provider<UserStateStore> configProvider;

  /**
   * Provides the SourceRegistry, passed fourth as sourceProvider.
   */
  private final javax.inject.Provider<SourceRegistry> sourceProvider;

  /**
   * Provides the PlayerEngine, passed as analytics.
   */
  private final javax.inject.Provider<PlayerEngine> analyticsProvider;

  /**
   * Provides the ResolutionProvider, passed as logger.
   */
  private final javax.inject.Provider<ResolutionProvider> loggerProvider;

  /**
   * Provides the DeficiencyService, passed as downloader.
   */
  private final javax.inject.Provider<DeficiencyService> downloaderProvider;

  /**
   * Provides the ThumbnailController, passed as network.
   */
  private final javax.inject.Provider<ThumbnailController> networkProvider;

  /**
   * Provides the ThumbnailManager, passed as trackParser.
   */
  private final javax.inject.Provider<ThumbnailManager> trackParserProvider;

  /**
   * Provides the PlayerSession, passed as loader.
   */
  private final javax.inject.Provider<PlayerSession> loaderProvider;

  /**
   * Provides the QueryParser, passed last as dispatcher.
   */
  private final javax.inject.Provider<QueryParser> dispatcherProvider;

  public DefaultThumbnailServiceFactory(javax.inject.Provider<String> stringProvider,
      javax.inject.Provider<ScopeProvider> utilsProvider, javax.inject.Provider<UserStateStore> configProvider,
      javax.inject.Provider<SourceRegistry> sourceProvider, javax.inject.Provider<PlayerEngine> analyticsProvider,
      javax.inject.Provider<ResolutionProvider> loggerProvider, javax.inject.Provider<DeficiencyService> downloaderProvider,
      javax.inject.Provider<ThumbnailController> networkProvider,
      javax.inject.Provider<ThumbnailManager> trackParserProvider, javax.inject.Provider<PlayerSession> loaderProvider,
      javax.inject.Provider<QueryParser> dispatcherProvider) {
    // Each field takes the parameter of the same name. None of the providers is called here, so
    // building the factory does not yet create any dependency.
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

  /**
   * Static entry point that calls the constructor with its parameters in the same order and does
   * nothing else.
   */
  public static DefaultThumbnailServiceFactory create(javax.inject.Provider<String> stringProvider,
      javax.inject.Provider<ScopeProvider> utilsProvider, javax.inject.Provider<UserStateStore> configProvider,
      javax.inject.Provider<SourceRegistry> sourceProvider, javax.inject.Provider<PlayerEngine> analyticsProvider,
      javax.inject.Provider<ResolutionProvider> loggerProvider, javax.inject.Provider<DeficiencyService> downloaderProvider,
      javax.inject.Provider<ThumbnailController> networkProvider,
      javax.inject.Provider<ThumbnailManager> trackParserProvider, javax.inject.Provider<PlayerSession> loaderProvider,
      javax.inject.Provider<QueryParser> dispatcherProvider) {
    return new DefaultThumbnailServiceFactory(stringProvider, utilsProvider, configProvider, sourceProvider, analyticsProvider, loggerProvider, downloaderProvider, networkProvider, trackParserProvider, loaderProvider, dispatcherProvider);
  }

  /**
   * The parameter names here, such as config, analytics, logger and network, are the names the
   * service constructor receives; each value's type is the one listed for its provider field
   * above.
   */
  public static DefaultThumbnailService newInstance(String id, ScopeProvider utils,
      UserStateStore config, SourceRegistry sourceProvider, PlayerEngine analytics,
      ResolutionProvider logger, DeficiencyService downloader, ThumbnailController network,
      ThumbnailManager trackParser, PlayerSession loader, QueryParser dispatcher) {
    // Each service gets the exact instances passed in; this factory keeps nothing between calls.
    return new DefaultThumbnailService(id, utils, config, sourceProvider, analytics, logger, downloader, network, trackParser, loader, dispatcher);
  }
}
