/*
 * Wires the player's object graph by hand with Dagger's runtime helpers, keeping one Provider
 * field per binding. initialize assigns these fields in an order where each provider exists before
 * any later factory that takes it. Most bindings are wrapped in DoubleCheck, so each one is built
 * lazily on its first get() and then reused for the life of this component. The Context,
 * PlayerConfig, license key holder and source id are wrapped as fixed instances instead. getPlayer
 * reads the provider at the top of this chain. SourceComponentImpl builds a second, per-source set
 * of cached bindings and reads the player-level Provider fields straight from its owning
 * component, so every source of one player shares those singletons.
 */
package com.bitmovin.player.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import com.bitmovin.player.PlayerImpl;
import com.bitmovin.player.PlayerImplFactory;
import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.ads.AdController;
import com.bitmovin.player.ads.AdsFactory;
import com.bitmovin.player.ads.AdsServiceFactory;
import com.bitmovin.player.ads.PlaybackEventReporter;
import com.bitmovin.player.buffer.BufferApiImpl;
import com.bitmovin.player.buffer.BufferReadinessFactory;
import com.bitmovin.player.buffer.BufferReadiness;
import com.bitmovin.player.buffer.BufferController;
import com.bitmovin.player.buffer.BufferControllerFactory;
import com.bitmovin.player.buffer.LocalBufferLevelProvider;
import com.bitmovin.player.buffer.PlaybackAwareBufferLevelProvider;
import com.bitmovin.player.buffer.BufferApiImplFactory;
import com.bitmovin.player.buffer.PlaybackAwareBufferLevelProviderFactory;
import com.bitmovin.player.buffer.LocalBufferLevelProviderFactory;
import com.bitmovin.player.casting.CastController2;
import com.bitmovin.player.casting.CastSessionListener;
import com.bitmovin.player.core.DefaultHttpService;
import com.bitmovin.player.core.SourceLifecycleFactory;
import com.bitmovin.player.core.LicenseKeyHolder;
import com.bitmovin.player.core.PlaybackController;
import com.bitmovin.player.core.PlaybackEngine;
import com.bitmovin.player.core.PlaybackProcessingService;
import com.bitmovin.player.core.PlayerSettingsFactory;
import com.bitmovin.player.core.PlaybackProcessingServiceFactory;
import com.bitmovin.player.core.SourceBundleFactory;
import com.bitmovin.player.exoplayer.PlayerEngine;
import com.bitmovin.player.core.PlayerImplFactory;
import com.bitmovin.player.core.PlayerSettings;
import com.bitmovin.player.core.RemoteCastPlayer;
import com.bitmovin.player.core.SourceBundle;
import com.bitmovin.player.core.SourceManagerFactory;
import com.bitmovin.player.core.SourceResolverFactory;
import com.bitmovin.player.core.SourceLifecycle;
import com.bitmovin.player.core.SourceManager;
import com.bitmovin.player.core.SourceResolver;
import com.bitmovin.player.core.PlaybackControllerFactory;
import com.bitmovin.player.core.DefaultHttpServiceFactory;
import com.bitmovin.player.core.settings.DefaultImpressionService;
import com.bitmovin.player.core.settings.DefaultImpressionServiceFactory;
import com.bitmovin.player.core.license.DefaultLicensingService;
import com.bitmovin.player.core.license.LicenseProvider;
import com.bitmovin.player.core.state.SourceSelectionStoreFactory;
import com.bitmovin.player.core.state.InMemoryStore;
import com.bitmovin.player.core.state.PlaybackSessionStore;
import com.bitmovin.player.core.state.PlayerStateStore;
import com.bitmovin.player.core.state.PlaybackSessionStoreFactory;
import com.bitmovin.player.core.state.SourceSelectionStore;
import com.bitmovin.player.core.state.SourceStateStore;
import com.bitmovin.player.core.state.SourceStore;
import com.bitmovin.player.core.state.PlayerStateStoreFactory;
import com.bitmovin.player.core.state.SourceStateStoreFactory;
import com.bitmovin.player.core.state.InMemoryStoreFactory;
import com.bitmovin.player.core.state.SourceStoreFactory;
import com.bitmovin.player.core.time.DurationTracker;
import com.bitmovin.player.core.time.DurationTrackerFactory;
import com.bitmovin.player.core.time.LatencyController;
import com.bitmovin.player.core.time.LiveLatencyController;
import com.bitmovin.player.core.time.LiveLatencyControllerFactory;
import com.bitmovin.player.core.time.PlayerWindowListener;
import com.bitmovin.player.core.time.PlayerWindowListenerFactory;
import com.bitmovin.player.core.time.timer.TimeUpdater;
import com.bitmovin.player.core.time.timer.TimeUpdaterFactory;
import com.bitmovin.player.core.time.timer.TimerFactory;
import com.bitmovin.player.timer.TimerProvider;
import com.bitmovin.player.deficiency.DeficiencyReporterFactory;
import com.bitmovin.player.deficiency.DeficiencyReporterImpl;
import com.bitmovin.player.di.modules.AndroidModule;
import com.bitmovin.player.di.modules.AssetManagerFactory;
import com.bitmovin.player.di.modules.CastingControllerFactory;
import com.bitmovin.player.di.modules.CastingServiceFactory;
import com.bitmovin.player.di.modules.CombinedConfigFactory;
import com.bitmovin.player.di.modules.EventEmitterFactory;
import com.bitmovin.player.di.modules.HandlerFactory;
import com.bitmovin.player.di.modules.LooperFactory;
import com.bitmovin.player.di.module.ParserInstanceFactory;
import com.bitmovin.player.di.module.PlaybackEngineBindingFactory;
import com.bitmovin.player.di.modules.PlayerModule;
import com.bitmovin.player.di.modules.PrimaryConfigFactory;
import com.bitmovin.player.di.modules.SecondaryConfigFactory;
import com.bitmovin.player.di.modules.SharedPreferencesFactory;
import com.bitmovin.player.di.modules.SourceFactoryProvider;
import com.bitmovin.player.di.modules.SourceLoaderFactory;
import com.bitmovin.player.di.modules.StreamControllerFactory;
import com.bitmovin.player.drm.DrmSourceTrackerFactory;
import com.bitmovin.player.drm.DrmSessionManagerRegistry;
import com.bitmovin.player.drm.DrmSourceTracker;
import com.bitmovin.player.drm.DrmSessionManagerRegistryFactory;
import com.bitmovin.player.event.EventEmitter;
import com.bitmovin.player.event.HandlerEventDispatcher;
import com.bitmovin.player.event.HandlerEventDispatcherFactory;
import com.bitmovin.player.event.PlayerEventBus;
import com.bitmovin.player.exoplayer.BufferingLoadControl;
import com.bitmovin.player.exoplayer.DefaultBitmovinExoPlayer;
import com.bitmovin.player.exoplayer.PlaybackEngineFactory;
import com.bitmovin.player.exoplayer.PlayerEngineProvider;
import com.bitmovin.player.exoplayer.upstream.BandwidthMeter;
import com.bitmovin.player.exoplayer.bandwidth.BandwidthMeterFactory;
import com.bitmovin.player.exoplayer.source.BitmovinMediaSourceFactory;
import com.bitmovin.player.exoplayer.source.BufferedLoaderFactory;
import com.bitmovin.player.exoplayer.source.BufferedLoaderFactoryFactory;
import com.bitmovin.player.exoplayer.source.MediaSourceStateAggregatorFactory;
import com.bitmovin.player.exoplayer.source.MediaSourceStateAggregator;
import com.bitmovin.player.exoplayer.source.BitmovinMediaSourceFactoryFactory;
import com.bitmovin.player.dash.ClockSyncAdapter;
import com.bitmovin.player.dash.ClockSyncAdapterFactory;
import com.bitmovin.player.exoplayer.trackselection.AdaptiveTrackSelectionPolicy;
import com.bitmovin.player.trackselection.AdaptiveTrackSelector;
import com.bitmovin.player.exoplayer.trackselection.AdaptiveTrackSelectorConfigFactory;
import com.bitmovin.player.trackselection.AdaptiveTrackSelectorFactory;
import com.bitmovin.player.factory.TimeServiceLowLatencyApiFactory;
import com.bitmovin.player.factory.TimeServiceLowLatencyApi;
import com.bitmovin.player.metadata.MetadataHolder;
import com.bitmovin.player.metadata.MetadataManagerFactory;
import com.bitmovin.player.metadata.MetadataService;
import com.bitmovin.player.metadata.SourceMetadataTrackerFactory;
import com.bitmovin.player.metadata.PlaylistMetadataFactory;
import com.bitmovin.player.metadata.ScteMetadataTranslator;
import com.bitmovin.player.metadata.SourceMetadataTracker;
import com.bitmovin.player.hls.daterange.DefaultDateRangeTagParserFactory;
import com.bitmovin.player.metadata.daterange.DateRangeComponentFactoryProvider;
import com.bitmovin.player.hls.daterange.DefaultDateRangePlaylistParserFactory;
import com.bitmovin.player.metadata.daterange.DateRangeComponentManagerFactoryProvider;
import com.bitmovin.player.hls.daterange.DefaultDateRangeDurationResolverFactory;
import com.bitmovin.player.hls.daterange.DefaultDateRangeDurationResolver;
import com.bitmovin.player.hls.daterange.HlsDateRangeController;
import com.bitmovin.player.hls.daterange.HlsDateRangeControllerFactory;
import com.bitmovin.player.playlist.PlaybackPlaylist;
import com.bitmovin.player.playlist.PlaybackPlaylistFactory;
import com.bitmovin.player.playlist.PlaylistTransitionDispatcher;
import com.bitmovin.player.playlist.PlaylistTransitionDispatcherFactory;
import com.bitmovin.player.cast.audio.AudioTrackManager;
import com.bitmovin.player.cast.audio.AudioTrackManagerFactory;
import com.bitmovin.player.cast.audio.quality.LocalAudioQualityManager;
import com.bitmovin.player.cast.audio.quality.LocalAudioQualityManagerFactory;
import com.bitmovin.player.subtitle.SubtitleController;
import com.bitmovin.player.subtitle.SubtitleControllerFactory;
import com.bitmovin.player.thumbnail.DefaultThumbnailLoader;
import com.bitmovin.player.thumbnail.DefaultThumbnailService;
import com.bitmovin.player.track.thumbnail.DefaultThumbnailServiceFactory;
import com.bitmovin.player.thumbnail.InMemoryThumbnailTimelineStore;
import com.bitmovin.player.thumbnail.DefaultThumbnailLoaderFactory;
import com.bitmovin.player.thumbnail.InMemoryThumbnailTimelineStoreFactory;
import com.bitmovin.player.thumbnail.parser.DefaultThumbnailParser;
import com.bitmovin.player.thumbnail.parser.DefaultThumbnailParserFactory;
import com.bitmovin.player.thumbnail.parser.ThumbnailManager;
import com.bitmovin.player.track.thumbnail.parser.ThumbnailManagerFactory;
import com.bitmovin.player.media.thumbnail.session.PlayerSession;
import com.bitmovin.player.media.thumbnail.session.SessionFactory;
import com.bitmovin.player.framerate.AdaptiveVideoQuality;
import com.bitmovin.player.framerate.AdaptiveVideoQualityFactory;
import com.bitmovin.player.framerate.FrameRateTracker;
import com.bitmovin.player.framerate.FrameRateTrackerFactory;
import com.bitmovin.player.util.AttributesParser;
import com.bitmovin.player.util.DisplayInfoProviderFactory;
import com.bitmovin.player.util.DefaultScopeProvider;
import com.bitmovin.player.util.DisplayInfoProvider;
import com.bitmovin.player.util.AttributesParserFactory;
import com.bitmovin.player.util.ScheduleController;
import com.bitmovin.player.util.Scheduler;
import com.bitmovin.player.util.ScopeProviderFactory;
import com.bitmovin.player.util.SystemTimeSource;
import com.bitmovin.player.util.SystemTimeSourceFactory;
import com.bitmovin.player.vr.ServiceVrApi;
import com.bitmovin.player.vr.ServiceVrApiFactory;
import com.bitmovin.player.vr.VrController;
import com.bitmovin.player.vr.VrControllerFactory;
import com.bitmovin.player.vr.orientation.VrOrientationTracker;
import com.bitmovin.player.vr.orientation.VrOrientationTrackerFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * The constructor is private, so the only way to make one is through factory() and its create().
 */
public final class PlayerComponentImpl implements PlayerComponentK {
  /**
   * Fixed-instance provider: each get() returns the PlayerConfig passed to create().
   */
  private Provider<PlayerConfig> playerConfigProvider;

  private Provider<Context> contextProvider;

  private Provider<Looper> looperProvider;

  private Provider<Handler> handlerProvider;

  /**
   * Event dispatcher built on the Looper-backed Handler. Nearly every player binding takes it, and
   * each source's PlayerEventBus wraps it together with that source's own emitter.
   */
  private Provider<HandlerEventDispatcher> eventEmitterProvider;

  /**
   * This store and the next two are cached separately and then combined into the PlayerStateStore
   * held by dataSourceProvider.
   */
  private Provider<InMemoryStore> httpClientProvider;

  private Provider<PlaybackSessionStore> schedulerProvider;

  private Provider<SourceSelectionStore> cacheProvider;

  /**
   * Holds one PlayerStateStore per player. Each SourceComponentImpl feeds it into its
   * SourceStateStore, so all sources of a player share it.
   */
  private Provider<PlayerStateStore> dataSourceProvider;

  private Provider<SourceManager> mediaPlayerProvider;

  private Provider<SourceResolver> loaderProvider;

  private Provider<PlayerSettings> configProvider;

  private Provider<DeficiencyReporterImpl> networkMonitorProvider;

  /**
   * Shared DefaultScopeProvider. It is passed to the HTTP, licensing, impression, processing,
   * metadata and ad bindings here, and to the thumbnail, metadata and date-range bindings of every
   * source.
   */
  private Provider<DefaultScopeProvider> executorProvider;

  /**
   * Fixed-instance provider for the license key holder given to create().
   */
  private Provider<LicenseKeyHolder> playerOptionsProvider;

  private Provider<DefaultHttpService> bufferProvider;

  private Provider<DefaultLicensingService> pipelineProvider;

  private Provider<SharedPreferences> preferencesProvider;

  private Provider<SystemTimeSource> timerProvider;

  private Provider<DefaultImpressionService> manifestProvider;

  private Provider<BufferReadiness> adProvider;

  /**
   * Cached builder. It is passed to the track selector and also directly to the audio and video
   * quality managers, so all three get the same builder object.
   */
  private Provider<AdaptiveTrackSelectionPolicy.Builder> policyProvider;

  private Provider<AdaptiveTrackSelector> policyManagerProvider;

  private Provider<BufferingLoadControl> deviceProvider;

  private Provider<BandwidthMeter> drmManagerProvider;

  /**
   * The cached playback engine built on the player's Handler. Many player bindings and most source
   * bindings take it.
   */
  private Provider<DefaultBitmovinExoPlayer> playbackProvider;

  private Provider<TimerProvider> mediaSourceProvider;

  private Provider<LiveLatencyController> streamingProvider;

  /**
   * No DoubleCheck wraps this PlayerModule binding, so this component does not cache what it
   * returns. The same holds for sessionProvider, sessionHolderProvider, userAgentProvider and
   * castingProvider.
   */
  private Provider<LatencyController> sourceLoaderProvider;

  private Provider<PlaybackEngine> playbackStateProvider;

  private Provider<PlaybackEngine> sessionProvider;

  private Provider<PlaybackController> playerServiceProvider;

  private Provider<PlaybackProcessingService> playerEventDispatcher;

  private Provider<MetadataService> adPlaybackProvider;

  private Provider<BufferController> trackSelectionProvider;

  private Provider<LocalAudioQualityManager> drmSessionProvider;

  private Provider<AudioTrackManager> drmLicenseProvider;

  private Provider<SubtitleController> drmRequestProvider;

  private Provider<DisplayInfoProvider> threadFactoryProvider;

  private Provider<AdaptiveVideoQuality> castSessionProvider;

  private Provider<PlaybackEventReporter> fileProvider;

  private Provider<AdController> subtitleProvider;

  private Provider<DrmSourceTracker> drmModuleProvider;

  private Provider<FrameRateTracker> castRouteProvider;

  private Provider<TimeServiceLowLatencyApi> analyticsProvider;

  private Provider<VrOrientationTracker> audioProvider;

  private Provider<VrController> videoProvider;

  private Provider<ServiceVrApi> textProvider;

  private Provider<PlaybackPlaylist> metadataProvider;

  private Provider<TimeUpdater> mediaCacheProvider;

  private Provider<ClockSyncAdapter> networkProvider;

  private Provider<DrmSessionManagerRegistry> mediaSessionProvider;

  private Provider<BitmovinMediaSourceFactory> eventChannelProvider;

  private Provider<PlayerEngine> uiProvider;

  private Provider<PlaylistTransitionDispatcher> sessionTokenProvider;

  private Provider<BufferApiImpl> adSchedulerProvider;

  private Provider<RemoteCastPlayer> sessionHolderProvider;

  private Provider<CastController2> userAgentProvider;

  /**
   * The object handed out by getPlayer. Because it is cached, every call on one component returns
   * the same instance.
   */
  private Provider<PlayerImpl> playerProvider;

  /**
   * Never read by any player-level binding. Only the SourceBundle of each source takes it.
   */
  private Provider<CastSessionListener> castingProvider;

  /**
   * Read only by the source-level thumbnail loader. No player binding depends on it.
   */
  private Provider<AssetManager> assetManagerProvider;

  /**
   * Read only by source-level bindings: the thumbnail session, the thumbnail service and the
   * date-range component factory.
   */
  private Provider<AttributesParser> clockProvider;

  /**
   * Self reference handed to each SourceComponentFactoryImpl, so that source components can read
   * this component's Provider fields.
   */
  private final PlayerComponentImpl component = this;

  /**
   * The first call triggers creation through playerProvider's DoubleCheck. Every later call
   * returns that cached instance.
   */
  @Override
  public Player getPlayer() {
    return playerProvider.get();
  }

  /**
   * Returns a new factory object on each call. Every one of them points at this component, so
   * sources made through any of them share its player-level singletons.
   */
  @Override
  public SourceComponent.Factory getSourceComponentFactory() {
    return new SourceComponentFactoryImpl(component);
  }

  /**
   * Forwards straight to initialize, so a component is fully wired before the constructor returns.
   */
  private PlayerComponentImpl(
      AndroidModule androidModuleParam, PlayerModule playerModuleParam, Context contextParam, PlayerConfig playerConfigParam, LicenseKeyHolder licenseKeyHolderParam) {

    initialize(androidModuleParam, playerModuleParam, contextParam, playerConfigParam, licenseKeyHolderParam);
  }

  /**
   * Each factory below receives the value a field holds at that moment. A provider must therefore
   * be assigned before any line that passes it; moving a line above one of its dependencies would
   * hand a null provider to that factory. Wrapping in DoubleCheck builds nothing yet, since
   * objects appear only on the first get().
   */
  private void initialize(final AndroidModule androidModuleParam,
      final PlayerModule playerModuleParam, final Context contextParam,
      final PlayerConfig playerConfigParam, final LicenseKeyHolder licenseKeyHolderParam) {
    // InstanceFactory.create rejects null. The checks in create() already rule null out before
    // this point.
    this.playerConfigProvider = InstanceFactory.create(playerConfigParam);
    this.contextProvider = InstanceFactory.create(contextParam);
    // The Looper comes from the context through AndroidModule. The Handler is built from the
    // Looper, and the dispatcher from the Handler, so these three lines must stay in this order.
    this.looperProvider = DoubleCheck.provider(LooperFactory.create(androidModuleParam, contextProvider));
    this.handlerProvider = DoubleCheck.provider(HandlerFactory.create(androidModuleParam, looperProvider));
    this.eventEmitterProvider = DoubleCheck.provider(HandlerEventDispatcherFactory.create(handlerProvider));
    // This store and the next two take no providers, so they are obtained from getInstance() and
    // only cached here.
    this.httpClientProvider = DoubleCheck.provider(InMemoryStoreFactory.getInstance());
    this.schedulerProvider = DoubleCheck.provider(PlaybackSessionStoreFactory.getInstance());
    this.cacheProvider = DoubleCheck.provider(SourceSelectionStoreFactory.getInstance());
    // Combines the three cached stores above into the player-wide state store.
    this.dataSourceProvider = DoubleCheck.provider(PlayerStateStoreFactory.createProvider(httpClientProvider, schedulerProvider, cacheProvider));
    // The SourceManager needs the dispatcher and the state store. The resolver on the next line
    // needs this manager as well, so it must follow.
    this.mediaPlayerProvider = DoubleCheck.provider(SourceManagerFactory.create(eventEmitterProvider, dataSourceProvider));
    this.loaderProvider = DoubleCheck.provider(SourceResolverFactory.create(dataSourceProvider, mediaPlayerProvider));
    this.configProvider = DoubleCheck.provider(PlayerSettingsFactory.create(contextProvider, playerConfigProvider));
    this.networkMonitorProvider = DoubleCheck.provider(DeficiencyReporterFactory.create(contextProvider, eventEmitterProvider));
    this.executorProvider = DoubleCheck.provider(ScopeProviderFactory.getInstance());
    // Its only consumers are the licensing and impression services, so it just has to precede
    // those two lines.
    this.playerOptionsProvider = InstanceFactory.create(licenseKeyHolderParam);
    this.bufferProvider = DoubleCheck.provider(DefaultHttpServiceFactory.create(executorProvider));
    // The licensing service depends on the scope, dispatcher, license key, settings, deficiency
    // reporter and HTTP service, all of which are assigned above.
    this.pipelineProvider = DoubleCheck.provider(LicenseProvider.createProvider(executorProvider, eventEmitterProvider, playerOptionsProvider, configProvider, networkMonitorProvider, bufferProvider));
    this.preferencesProvider = DoubleCheck.provider(SharedPreferencesFactory.create(androidModuleParam, contextProvider));
    this.timerProvider = DoubleCheck.provider(SystemTimeSourceFactory.getInstance());
    // The impression service also needs the SharedPreferences and time source set on the two lines
    // before it.
    this.manifestProvider = DoubleCheck.provider(DefaultImpressionServiceFactory.createProvider(executorProvider, dataSourceProvider, eventEmitterProvider, playerOptionsProvider, configProvider, preferencesProvider, bufferProvider, timerProvider));
    // Buffer readiness is derived from the SourceResolver alone.
    this.adProvider = DoubleCheck.provider(BufferReadinessFactory.create(loaderProvider));
    this.policyProvider = DoubleCheck.provider(AdaptiveTrackSelectorConfigFactory.getInstance());
    // The selector takes the cached policy builder from the previous line.
    this.policyManagerProvider = DoubleCheck.provider(AdaptiveTrackSelectorFactory.create(policyProvider));
    this.deviceProvider = DoubleCheck.provider(PlayerEngineProvider.getInstance());
    this.drmManagerProvider = DoubleCheck.provider(BandwidthMeterFactory.getInstance());
    // The engine needs the Handler, the track selector, the load control from deviceProvider, the
    // bandwidth meter and the settings, so all five must come first.
    this.playbackProvider = DoubleCheck.provider(PlaybackEngineFactory.create(contextProvider, handlerProvider, policyManagerProvider, deviceProvider, drmManagerProvider, configProvider));
    this.mediaSourceProvider = DoubleCheck.provider(TimerFactory.getInstance());
    // The live latency controller combines state, events, settings, buffer readiness, the engine,
    // the timer and the time source. Many later bindings, including source buffer levels, take it.
    this.streamingProvider = DoubleCheck.provider(LiveLatencyControllerFactory.create(dataSourceProvider, eventEmitterProvider, configProvider, adProvider, playbackProvider, mediaSourceProvider, timerProvider));
    this.sourceLoaderProvider = StreamControllerFactory.create(playerModuleParam);
    // The playback controller must precede playbackStateProvider, which is built from it and from
    // the latency controller.
    this.playerServiceProvider = DoubleCheck.provider(PlaybackControllerFactory.create(dataSourceProvider, eventEmitterProvider, configProvider, networkMonitorProvider, streamingProvider, playbackProvider, loaderProvider));
    // Both this and sessionProvider are Provider<PlaybackEngine> but are separate bindings. This
    // one is cached, built from the session and latency controllers. sessionProvider comes from
    // the module uncached. PlaybackProcessingServiceFactory receives both, in that order.
    this.playbackStateProvider = DoubleCheck.provider(PlaybackEngineBindingFactory.create(playerServiceProvider, streamingProvider));
    this.sessionProvider = SourceFactoryProvider.create(playerModuleParam);
    // This also takes sourceLoaderProvider, so it receives both uncached PlayerModule bindings
    // along with the cached ones.
    this.playerEventDispatcher = DoubleCheck.provider(PlaybackProcessingServiceFactory.create(executorProvider, dataSourceProvider, eventEmitterProvider, streamingProvider, sourceLoaderProvider, playbackStateProvider, sessionProvider));
    // The metadata service reads the resolver, the engine and the latency controller.
    this.adPlaybackProvider = DoubleCheck.provider(MetadataManagerFactory.create(executorProvider, dataSourceProvider, eventEmitterProvider, loaderProvider, playbackProvider, streamingProvider));
    // The buffer controller uses the load control from deviceProvider. PlayerEngine and
    // BufferApiImpl take it later.
    this.trackSelectionProvider = DoubleCheck.provider(BufferControllerFactory.create(eventEmitterProvider, configProvider, deviceProvider));
    // The audio quality manager feeds the audio track manager, which in turn feeds the subtitle
    // controller, so these three lines must keep this order.
    this.drmSessionProvider = DoubleCheck.provider(LocalAudioQualityManagerFactory.create(eventEmitterProvider, loaderProvider, networkMonitorProvider, configProvider, playbackProvider, policyManagerProvider, policyProvider, handlerProvider));
    this.drmLicenseProvider = DoubleCheck.provider(AudioTrackManagerFactory.create(eventEmitterProvider, loaderProvider, networkMonitorProvider, configProvider, streamingProvider, drmSessionProvider, playbackProvider, policyManagerProvider));
    this.drmRequestProvider = DoubleCheck.provider(SubtitleControllerFactory.create(eventEmitterProvider, loaderProvider, configProvider, streamingProvider, drmLicenseProvider, playbackProvider, policyManagerProvider));
    // Display info comes only from the context. The video quality binding on the next line and
    // every source's thumbnail service both take it.
    this.threadFactoryProvider = DoubleCheck.provider(DisplayInfoProviderFactory.create(contextProvider));
    this.castSessionProvider = DoubleCheck.provider(AdaptiveVideoQualityFactory.create(eventEmitterProvider, threadFactoryProvider, loaderProvider, networkMonitorProvider, configProvider, playbackProvider, policyManagerProvider, policyProvider, handlerProvider));
    // This reporter is consumed only by the ad service on the next line.
    this.fileProvider = DoubleCheck.provider(AdsFactory.create(eventEmitterProvider));
    // The ad service reads the shared PlaybackEngine binding, not the uncached one from the
    // module.
    this.subtitleProvider = DoubleCheck.provider(AdsServiceFactory.create(executorProvider, contextProvider, dataSourceProvider, eventEmitterProvider, configProvider, streamingProvider, playbackStateProvider, fileProvider));
    // The DRM source tracker and the frame rate tracker on the next line both listen to the engine
    // through the dispatcher.
    this.drmModuleProvider = DoubleCheck.provider(DrmSourceTrackerFactory.create(playbackProvider, eventEmitterProvider));
    this.castRouteProvider = DoubleCheck.provider(FrameRateTrackerFactory.create(playbackProvider, eventEmitterProvider, timerProvider));
    // The low-latency API simply wraps the live latency controller.
    this.analyticsProvider = DoubleCheck.provider(TimeServiceLowLatencyApiFactory.create(streamingProvider));
    // This is the VR chain: the orientation tracker comes first, then the controller built on it,
    // then the API wrapping that controller.
    this.audioProvider = DoubleCheck.provider(VrOrientationTrackerFactory.create(contextProvider, eventEmitterProvider, loaderProvider));
    this.videoProvider = DoubleCheck.provider(VrControllerFactory.create(eventEmitterProvider, loaderProvider, audioProvider));
    this.textProvider = DoubleCheck.provider(ServiceVrApiFactory.create(videoProvider));
    // The playlist combines the resolver with the cached PlaybackEngine binding.
    this.metadataProvider = DoubleCheck.provider(PlaybackPlaylistFactory.create(loaderProvider, playbackStateProvider));
    // The time updater runs off the timer. The clock sync adapter on the next line is built from
    // this updater.
    this.mediaCacheProvider = DoubleCheck.provider(TimeUpdaterFactory.create(eventEmitterProvider, configProvider, mediaSourceProvider));
    this.networkProvider = DoubleCheck.provider(ClockSyncAdapterFactory.create(mediaCacheProvider));
    this.mediaSessionProvider = DoubleCheck.provider(DrmSessionManagerRegistryFactory.getInstance());
    // The media source factory needs the clock sync adapter and the DRM session manager registry
    // from the two lines above.
    this.eventChannelProvider = DoubleCheck.provider(BitmovinMediaSourceFactoryFactory.create(contextProvider, configProvider, networkMonitorProvider, networkProvider, mediaSessionProvider, handlerProvider));
    // This is the largest aggregate, taking nearly every controller assigned above. It must come
    // after all of them and before playerProvider, which takes it.
    this.uiProvider = DoubleCheck.provider(PlayerImplFactory.create(contextProvider, dataSourceProvider, eventEmitterProvider, configProvider, networkMonitorProvider, streamingProvider, playbackStateProvider, trackSelectionProvider, drmRequestProvider, drmLicenseProvider, castSessionProvider, drmSessionProvider, subtitleProvider, drmModuleProvider, castRouteProvider, analyticsProvider, videoProvider, textProvider, metadataProvider, policyManagerProvider, drmManagerProvider, eventChannelProvider, mediaSessionProvider, playbackProvider, mediaCacheProvider));
    // The playlist transition dispatcher uses state, the engine, events and the resolver.
    this.sessionTokenProvider = DoubleCheck.provider(PlaylistTransitionDispatcherFactory.create(dataSourceProvider, playbackProvider, eventEmitterProvider, loaderProvider));
    // The buffer API reads the state store, the resolver and the buffer controller.
    this.adSchedulerProvider = DoubleCheck.provider(BufferApiImplFactory.create(dataSourceProvider, loaderProvider, trackSelectionProvider));
    this.sessionHolderProvider = SourceLoaderFactory.create(playerModuleParam);
    this.userAgentProvider = CastingControllerFactory.create(playerModuleParam);
    // The player sits at the top of the graph. None of the three providers assigned after it
    // appear among its arguments, so only they may follow it.
    this.playerProvider = DoubleCheck.provider(PlayerImplFactory.create(playerConfigProvider, handlerProvider, eventEmitterProvider, dataSourceProvider, loaderProvider, configProvider, networkMonitorProvider, pipelineProvider, manifestProvider, mediaPlayerProvider, playerEventDispatcher, adPlaybackProvider, uiProvider, sessionTokenProvider, trackSelectionProvider, adSchedulerProvider, sessionHolderProvider, userAgentProvider));
    this.castingProvider = CastingServiceFactory.create(playerModuleParam);
    this.assetManagerProvider = DoubleCheck.provider(AssetManagerFactory.create(androidModuleParam, contextProvider));
    this.clockProvider = DoubleCheck.provider(AttributesParserFactory.getInstance());
  }

  /**
   * Each create() on the returned factory yields an independent component with its own singletons.
   */
  public static PlayerComponentK.Factory factory() {
    return new PlayerComponentFactoryImpl();
  }

  private static final class PlayerComponentFactoryImpl implements PlayerComponentK.Factory {
    @Override
    public PlayerComponentK create(Context context, PlayerConfig playerConfig,
        LicenseKeyHolder licenseKeyHolder) {
      // Dagger's checkNotNull throws NullPointerException, so a null argument fails here rather
      // than on some later get().
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(playerConfig);
      Preconditions.checkNotNull(licenseKeyHolder);
      // Each component gets new AndroidModule and PlayerModule objects, so components made here
      // never share module instances.
      return new PlayerComponentImpl(new AndroidModule(), new PlayerModule(), context, playerConfig, licenseKeyHolder);
    }
  }

  /**
   * Holds the owning component so that each source it creates can reach the player-level
   * providers.
   */
  private static final class SourceComponentFactoryImpl implements SourceComponent.Factory {
    private final PlayerComponentImpl component;

    private SourceComponentFactoryImpl(PlayerComponentImpl componentParam) {
      this.component = componentParam;
    }

    @Override
    public SourceComponent createSource(String sourceId, EventEmitter eventEmitter) {
      Preconditions.checkNotNull(sourceId);
      Preconditions.checkNotNull(eventEmitter);
      return new SourceComponentImpl(component, sourceId, eventEmitter);
    }
  }

  /**
   * Per-source subgraph: its own fields are cached per source, while every `component.` reference
   * reuses the player's singleton.
   */
  private static final class SourceComponentImpl implements SourceComponent {
    private Provider<String> sourceIdProvider;

    private Provider<SourceStore> sourceStoreProvider;

    private Provider<SourceStateStore> sourceStateStoreProvider;

    private Provider<EventEmitter> eventEmitterProvider;

    private Provider<PlayerEventBus> playerEventBusProvider;

    private Provider<DurationTracker> durationTrackerProvider;

    private Provider<SourceLifecycle> sourceLifecycleProvider;

    private Provider<MediaSourceStateAggregator> mediaSourceStateAggregatorProvider;

    private Provider<InMemoryThumbnailTimelineStore> thumbnailTimelineStoreProvider;

    private Provider<DefaultThumbnailLoader> thumbnailLoaderProvider;

    /**
     * Cached per source and passed only to the thumbnail parser factory.
     */
    private Provider<o5.h_2> moduleProvider;

    private Provider<DefaultThumbnailParser> thumbnailParserProvider;

    private Provider<ThumbnailManager> thumbnailManagerProvider;

    private Provider<PlayerSession> playerSessionProvider;

    private Provider<DefaultThumbnailService> thumbnailServiceProvider;

    /**
     * This scheduler and the next are separate bindings of the same type, each cached on its own.
     */
    private Provider<Scheduler<MetadataHolder>> metadataSchedulerProvider;

    private Provider<Scheduler<MetadataHolder>> timeSchedulerProvider;

    private Provider<ScheduleController<MetadataHolder>> scheduleControllerProvider;

    private Provider<SourceMetadataTracker> sourceMetadataTrackerProvider;

    private Provider<ScteMetadataTranslator> scteMetadataTranslatorProvider;

    private Provider<DefaultDateRangeTagParserFactory> dateRangeComponentFactoryProvider;

    private Provider<DefaultDateRangeDurationResolver> dateRangeProcessorProvider;

    private Provider<DefaultDateRangePlaylistParserFactory> dateRangeComponentManagerProvider;

    private Provider<HlsDateRangeController> hlsDateRangeProvider;

    private Provider<PlayerWindowListener> playerWindowListenerProvider;

    private Provider<BufferedLoaderFactory> bufferedLoaderFactoryProvider;

    private Provider<LocalBufferLevelProvider> localBufferLevelProvider;

    private Provider<PlaybackAwareBufferLevelProvider> playbackAwareBufferLevelProvider;

    private Provider<SourceBundle> sourceBundleProvider;

    private final PlayerComponentImpl component;

    private final SourceComponentImpl self = this;

    /**
     * The component must be stored before initialize runs, because initialize reads component
     * fields.
     */
    private SourceComponentImpl(PlayerComponentImpl componentParam, String sourceId,
        EventEmitter eventEmitter) {
      this.component = componentParam;

      initialize(sourceId, eventEmitter);

    }

    /**
     * The same ordering rule applies as at player level: each provider must be assigned before a
     * later line passes it.
     */
    private void initialize(final String sourceId, final EventEmitter eventEmitter) {
      this.sourceIdProvider = InstanceFactory.create(sourceId);
      this.sourceStoreProvider = DoubleCheck.provider(SourceStoreFactory.createProvider(sourceIdProvider));
      // Joins the player's shared PlayerStateStore with this source's own SourceStore, so every
      // source has its own state layered on the common store.
      this.sourceStateStoreProvider = DoubleCheck.provider(SourceStateStoreFactory.createProvider(component.dataSourceProvider, sourceStoreProvider));
      this.eventEmitterProvider = InstanceFactory.create(eventEmitter);
      // Uses component.eventEmitterProvider, the player dispatcher, alongside this class's own
      // emitter field of the same name.
      this.playerEventBusProvider = DoubleCheck.provider(EventEmitterFactory.create(eventEmitterProvider, component.eventEmitterProvider));
      // The duration tracker listens on this source's bus and reads the shared engine.
      this.durationTrackerProvider = DoubleCheck.provider(DurationTrackerFactory.create(sourceIdProvider, playerEventBusProvider, component.playbackProvider));
      this.sourceLifecycleProvider = DoubleCheck.provider(SourceLifecycleFactory.create(sourceIdProvider, playerEventBusProvider, sourceStateStoreProvider, component.loaderProvider));
      this.mediaSourceStateAggregatorProvider = DoubleCheck.provider(MediaSourceStateAggregatorFactory.create(sourceIdProvider, component.executorProvider, sourceLifecycleProvider, component.playbackProvider));
      this.thumbnailTimelineStoreProvider = DoubleCheck.provider(InMemoryThumbnailTimelineStoreFactory.getInstance());
      // Thumbnail chain: the loader uses the player's AssetManager and scope. The parser, manager,
      // session and service are then built on the lines up to 556, in dependency order.
      this.thumbnailLoaderProvider = DoubleCheck.provider(DefaultThumbnailLoaderFactory.create(component.assetManagerProvider, component.executorProvider));
      this.moduleProvider = DoubleCheck.provider(ParserInstanceFactory.getInstance());
      this.thumbnailParserProvider = DoubleCheck.provider(DefaultThumbnailParserFactory.create(moduleProvider));
      this.thumbnailManagerProvider = DoubleCheck.provider(ThumbnailManagerFactory.create(thumbnailLoaderProvider, thumbnailParserProvider, component.networkMonitorProvider));
      this.playerSessionProvider = DoubleCheck.provider(SessionFactory.create(component.executorProvider, thumbnailLoaderProvider, component.networkMonitorProvider, component.clockProvider));
      this.thumbnailServiceProvider = DoubleCheck.provider(DefaultThumbnailServiceFactory.create(sourceIdProvider, component.executorProvider, sourceStateStoreProvider, component.loaderProvider, component.playbackProvider, component.threadFactoryProvider, component.networkMonitorProvider, thumbnailTimelineStoreProvider, thumbnailManagerProvider, playerSessionProvider, component.clockProvider));
      // The two schedulers are cached, so the instance passed to PlaylistMetadataFactory is the
      // same one inside the combined ScheduleController. Likewise, the one passed to
      // HlsDateRangeControllerFactory is the same one in that controller.
      this.metadataSchedulerProvider = DoubleCheck.provider(SecondaryConfigFactory.getInstance());
      this.timeSchedulerProvider = DoubleCheck.provider(PrimaryConfigFactory.getInstance());
      // The combined controller takes both cached schedulers created on the two lines above.
      this.scheduleControllerProvider = DoubleCheck.provider(CombinedConfigFactory.create(metadataSchedulerProvider, timeSchedulerProvider));
      this.sourceMetadataTrackerProvider = DoubleCheck.provider(SourceMetadataTrackerFactory.create(sourceIdProvider, sourceStateStoreProvider, playerEventBusProvider, component.playbackProvider));
      this.scteMetadataTranslatorProvider = DoubleCheck.provider(PlaylistMetadataFactory.create(sourceIdProvider, component.executorProvider, sourceStateStoreProvider, playerEventBusProvider, component.playbackProvider, metadataSchedulerProvider));
      this.dateRangeComponentFactoryProvider = DoubleCheck.provider(DateRangeComponentFactoryProvider.create(component.clockProvider));
      this.dateRangeProcessorProvider = DoubleCheck.provider(DefaultDateRangeDurationResolverFactory.getInstance());
      // The date-range parser factory combines the tag-parser factory and the duration resolver
      // from the two lines above. The HLS controller on the next line takes it.
      this.dateRangeComponentManagerProvider = DoubleCheck.provider(DateRangeComponentManagerFactoryProvider.create(dateRangeComponentFactoryProvider, dateRangeProcessorProvider));
      this.hlsDateRangeProvider = DoubleCheck.provider(HlsDateRangeControllerFactory.create(sourceIdProvider, component.executorProvider, sourceStateStoreProvider, playerEventBusProvider, component.playbackProvider, timeSchedulerProvider, dateRangeComponentManagerProvider, component.networkMonitorProvider));
      this.playerWindowListenerProvider = DoubleCheck.provider(PlayerWindowListenerFactory.create(sourceIdProvider, sourceStateStoreProvider, component.playbackProvider));
      // The loader factory depends only on the player settings. Both the local buffer level and
      // the SourceBundle take it.
      this.bufferedLoaderFactoryProvider = DoubleCheck.provider(BufferedLoaderFactoryFactory.create(component.configProvider));
      // The local buffer level reads the live latency controller, this source's duration tracker,
      // the load control, the loader factory and the engine.
      this.localBufferLevelProvider = DoubleCheck.provider(LocalBufferLevelProviderFactory.create(sourceIdProvider, sourceStateStoreProvider, component.streamingProvider, durationTrackerProvider, component.deviceProvider, bufferedLoaderFactoryProvider, component.playbackProvider));
      // Wraps the local buffer level together with the source state store.
      this.playbackAwareBufferLevelProvider = DoubleCheck.provider(PlaybackAwareBufferLevelProviderFactory.create(sourceStateStoreProvider, localBufferLevelProvider));
      // Takes nearly every source binding, plus the player's uncached castingProvider, so it must
      // stay last.
      this.sourceBundleProvider = DoubleCheck.provider(SourceBundleFactory.create(component.playbackProvider, sourceStateStoreProvider, component.castingProvider, durationTrackerProvider, mediaSourceStateAggregatorProvider, thumbnailServiceProvider, scheduleControllerProvider, sourceMetadataTrackerProvider, scteMetadataTranslatorProvider, hlsDateRangeProvider, playerWindowListenerProvider, bufferedLoaderFactoryProvider, playbackAwareBufferLevelProvider));
    }

    @Override
    public SourceBundle getSource() {
      return sourceBundleProvider.get();
    }
  }
}
