/*
 * Builds and holds the object graph for one player and, through a nested factory, for each source
 * that player loads, in the form Dagger's generated components take. The outer initialize stores
 * every player-wide binding in a provider field, and most of them are wrapped in DoubleCheck, so
 * each object is built on its first get() and the same instance is returned afterwards. A
 * SourceComponentImpl keeps a reference to the outer component and reads its provider fields
 * directly. Each source therefore gets its own per-source objects on top of shared player-wide
 * ones such as the engine, the state store and the event dispatcher. In both initialize methods
 * the order of assignments matters, because each factory receives the current value of the fields
 * it depends on.
 */
package com.bitmovin.player.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import com.bitmovin.player.PlayerFactory;
import com.bitmovin.player.ads.AdPlayer;
import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.PlayerConfig;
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
import com.bitmovin.player.casting.CastPlaybackController;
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
import com.bitmovin.player.core.PlayerImplFactory;
import com.bitmovin.player.core.PlayerImpl;
import com.bitmovin.player.core.PlayerSettings;
import com.bitmovin.player.core.SourceBundle;
import com.bitmovin.player.core.SourceManagerFactory;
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
import com.bitmovin.player.timer.TimerProvider;
import com.bitmovin.player.core.time.timer.TimerProviderFactory;
import com.bitmovin.player.core.time.timer.ClockSynchronizationServiceFactory;
import com.bitmovin.player.deficiency.DeficiencyReporterFactory;
import com.bitmovin.player.deficiency.DeficiencyReporterImpl;
import com.bitmovin.player.di.modules.AndroidModule;
import com.bitmovin.player.di.modules.AssetManagerFactory;
import com.bitmovin.player.di.modules.CastingControllerFactory;
import com.bitmovin.player.di.modules.CastingServiceFactory;
import com.bitmovin.player.di.modules.CombinedConfigFactory;
import com.bitmovin.player.di.modules.WebVttCueReaderFactory;
import com.bitmovin.player.di.modules.CoreModule;
import com.bitmovin.player.di.modules.CoreServiceFactory;
import com.bitmovin.player.di.modules.EventEmitterFactory;
import com.bitmovin.player.di.modules.HandlerFactory;
import com.bitmovin.player.di.modules.LooperFactory;
import com.bitmovin.player.di.modules.PlayerModule;
import com.bitmovin.player.di.modules.PrimaryConfigFactory;
import com.bitmovin.player.di.modules.SecondaryConfigFactory;
import com.bitmovin.player.di.modules.SharedPreferencesFactory;
import com.bitmovin.player.di.modules.SourceFactory;
import com.bitmovin.player.di.modules.SourceFactoryProvider;
import com.bitmovin.player.di.modules.SourceLoaderFactory;
import com.bitmovin.player.di.modules.StreamControllerFactory;
import com.bitmovin.player.drm.DrmSourceTrackerFactory;
import com.bitmovin.player.drm.DrmSessionManagerRegistry;
import com.bitmovin.player.drm.DrmSourceTracker;
import com.bitmovin.player.drm.DrmSessionManagerRegistryFactory;
import com.bitmovin.player.event.HandlerEventDispatcher;
import com.bitmovin.player.event.HandlerEventDispatcherFactory;
import com.bitmovin.player.event.PlayerEventBus;
import com.bitmovin.player.event.SourceEventEmitter;
import com.bitmovin.player.exoplayer.BufferingLoadControl;
import com.bitmovin.player.exoplayer.DefaultBitmovinExoPlayer;
import com.bitmovin.player.exoplayer.PlaybackEngineFactory;
import com.bitmovin.player.exoplayer.BufferingLoadControlFactory;
import com.bitmovin.player.exoplayer.source.BitmovinMediaSourceFactory;
import com.bitmovin.player.exoplayer.source.BufferedLoaderFactory;
import com.bitmovin.player.exoplayer.source.BufferedLoaderFactoryFactory;
import com.bitmovin.player.exoplayer.source.MediaSourceStateAggregatorFactory;
import com.bitmovin.player.exoplayer.source.MediaSourceStateAggregator;
import com.bitmovin.player.exoplayer.source.BitmovinMediaSourceFactoryFactory;
import com.bitmovin.player.dash.ClockSyncAdapter;
import com.bitmovin.player.dash.ClockSyncAdapterFactory;
import com.bitmovin.player.trackselection.AdaptiveTrackSelector;
import com.bitmovin.player.trackselection.AdaptiveTrackSelectorFactory;
import com.bitmovin.player.exoplayer.trackselection.TrackSelectorParametersFactory;
import com.bitmovin.player.exoplayer.upstream.BandwidthMeter;
import com.bitmovin.player.exoplayer.upstream.BandwidthMeterFactory;
import com.bitmovin.player.factory.TimeServiceLowLatencyApiFactory;
import com.bitmovin.player.factory.TimeServiceLowLatencyApi;
import com.bitmovin.player.cast.audio.AudioTrackManager;
import com.bitmovin.player.cast.audio.AudioTrackManagerFactory;
import com.bitmovin.player.cast.audio.quality.LocalAudioQualityManager;
import com.bitmovin.player.cast.audio.quality.LocalAudioQualityManagerFactory;
import com.bitmovin.player.subtitle.SubtitleController;
import com.bitmovin.player.subtitle.SubtitleControllerFactory;
import com.bitmovin.player.thumbnail.DefaultThumbnailLoader;
import com.bitmovin.player.thumbnail.DefaultThumbnailService;
import com.bitmovin.player.thumbnail.InMemoryThumbnailTimelineStore;
import com.bitmovin.player.thumbnail.DefaultThumbnailLoaderFactory;
import com.bitmovin.player.thumbnail.InMemoryThumbnailTimelineStoreFactory;
import com.bitmovin.player.thumbnail.parser.DefaultThumbnailParser;
import com.bitmovin.player.thumbnail.parser.DefaultThumbnailParserFactory;
import com.bitmovin.player.thumbnail.parser.ThumbnailManager;
import com.bitmovin.player.thumbnail.parser.ThumbnailManagerFactory;
import com.bitmovin.player.thumbnail.parser.WebVttCueReader;
import com.bitmovin.player.media.thumbnail.session.PlayerSession;
import com.bitmovin.player.media.thumbnail.session.SessionFactory;
import com.bitmovin.player.framerate.AdaptiveVideoQuality;
import com.bitmovin.player.framerate.AdaptiveVideoQualityFactory;
import com.bitmovin.player.framerate.FrameRateTracker;
import com.bitmovin.player.framerate.FrameRateTrackerFactory;
import com.bitmovin.player.metadata.MetadataHolder;
import com.bitmovin.player.metadata.HlsMetadataComponent;
import com.bitmovin.player.metadata.SourceMetadataTrackerFactory;
import com.bitmovin.player.metadata.DateRangeMetadataComponent;
import com.bitmovin.player.metadata.SourceMetadataTracker;
import com.bitmovin.player.hls.daterange.DefaultDateRangeTagParserFactory;
import com.bitmovin.player.hls.daterange.DefaultDateRangePlaylistParserFactory;
import com.bitmovin.player.hls.daterange.DefaultDateRangeDurationResolverFactory;
import com.bitmovin.player.hls.daterange.DefaultDateRangeDurationResolver;
import com.bitmovin.player.hls.daterange.DefaultDateRangePlaylistParser;
import com.bitmovin.player.hls.daterange.DefaultDateRangeTagParser;
import com.bitmovin.player.hls.daterange.HlsDateRangeController;
import com.bitmovin.player.hls.daterange.HlsDateRangeControllerFactory;
import com.bitmovin.player.playlist.PlaybackPlaylist;
import com.bitmovin.player.playlist.PlaylistTransitionDispatcher;
import com.bitmovin.player.playlist.PlaylistTransitionDispatcherFactory;
import com.bitmovin.player.playlist.PlaybackPlaylistFactory;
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
import com.bitmovin.player.vr.VrApiFactory;
import com.bitmovin.player.vr.VrController;
import com.bitmovin.player.vr.VrControllerFactory;
import com.bitmovin.player.vr.orientation.OrientationHandlerFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * The player's dependency graph as Dagger would generate it: each binding is a provider, cached
 * with DoubleCheck where the binding is scoped. The providers are held raw, as generated code holds
 * them, since a binding is handed to factories under its interface types.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class DefaultPlayerComponent implements PlayerComponentI {
  // Reference to this component that getSourceComponentFactory hands to each
  // SourceComponentFactory, so that source components reach the player-wide provider fields
  // through it.
  private final DefaultPlayerComponent self = this;

  // Each field holds a raw Provider, and the type in the trailing comment names what get() yields.
  // Fields are assigned once in initialize and never reassigned, so every later get() goes through
  // the same provider object.
  private Provider /* <AssetManager> */ assetManagerProvider;
  private Provider /* <Context> */ appContext;
  private Provider /* <PlayerConfig> */ playerConfig;
  private Provider /* <Looper> */ looper;
  private Provider /* <Handler> */ mainHandler;
  // Player-wide HandlerEventDispatcher built on mainHandler. Each source component combines it
  // with that source's own SourceEventEmitter.
  private Provider /* <HandlerEventDispatcher> */ eventBus;
  private Provider /* <InMemoryStore> */ inMemoryStoreProvider;
  private Provider /* <PlaybackSessionStore> */ playbackSessionStoreProvider;
  private Provider /* <SourceSelectionStore> */ sourceSelectionStoreProvider;
  private Provider /* <PlayerStateStore> */ playerStateStoreProvider;
  private Provider /* <SourceManager> */ sourceManagerProvider;
  private Provider /* <SourceResolver> */ sourceResolverProvider;
  private Provider /* <PlayerSettings> */ playerSettingsProvider;
  private Provider /* <DeficiencyReporterImpl> */ deficiencyReporterProvider;
  private Provider /* <DefaultScopeProvider> */ scopeProvider;
  // Wraps the LicenseKeyHolder passed to Factory.create in an InstanceFactory, so every get()
  // returns that same object. Both the licensing and the impression bindings read it.
  private Provider /* <LicenseKeyHolder> */ userConfig;
  private Provider /* <DefaultHttpService> */ httpServiceProvider;
  // Holds the licensing service that LicenseProvider builds from the key holder, settings,
  // deficiency reporter and HTTP service. PlayerFactory is the only binding that reads it.
  private Provider /* <DefaultLicensingService> */ trackRegistry;
  private Provider /* <SharedPreferences> */ sharedPreferences;
  private Provider /* <SystemTimeSource> */ timeSourceProvider;
  private Provider /* <DefaultImpressionService> */ impressionServiceProvider;
  private Provider /* <BufferReadiness> */ bufferReadinessProvider;
  private Provider /* <ExoTrackSelection.Factory> */ trackSelectionFactoryProvider;
  private Provider /* <AdaptiveTrackSelector> */ adaptiveTrackSelectorProvider;
  private Provider /* <BufferingLoadControl> */ loadControlProvider;
  private Provider /* <BandwidthMeter> */ bandwidthMeterProvider;
  private Provider /* <DefaultBitmovinExoPlayer> */ exoPlayerProvider;
  private Provider /* <TimerProvider> */ timerProvider;
  private Provider /* <LiveLatencyController> */ liveLatencyControllerProvider;
  // Comes from PlayerModule without DoubleCheck, so caching is left to the module.
  // PlaybackProcessingServiceFactory is its only reader.
  private Provider /* <LatencyController> */ latencyControllerProvider;
  private Provider /* <PlaybackEngine> */ playbackEngineProvider;
  private Provider /* <PlaybackController> */ playbackControllerProvider;
  private Provider /* <PlaybackEngine> */ sourceFactoryProvider;
  private Provider /* <PlaybackProcessingService> */ playbackProcessingServiceProvider;
  // Bound to a fixed HlsMetadataComponent instance rather than a factory, so there is nothing to
  // build or cache. PlayerFactory is its only reader.
  private Provider /* <MetadataService> */ metadataServiceProvider;
  private Provider /* <BufferController> */ bufferControllerProvider;
  private Provider /* <LocalAudioQualityManager> */ localAudioQualityManagerProvider;
  private Provider /* <AudioTrackManager> */ audioTrackManagerProvider;
  private Provider /* <SubtitleController> */ subtitleControllerProvider;
  private Provider /* <DisplayInfoProvider> */ displayInfoProvider;
  private Provider /* <AdaptiveVideoQuality> */ adaptiveVideoQualityProvider;
  // Comes from CoreModule without DoubleCheck. Only PlayerImplFactory receives it.
  private Provider /* <AdPlayer> */ adPlayerProvider;
  private Provider /* <DrmSourceTracker> */ drmSourceTrackerProvider;
  private Provider /* <FrameRateTracker> */ frameRateTrackerProvider;
  private Provider /* <TimeServiceLowLatencyApi> */ timeServiceProvider;
  private Provider /* <OrientationHandler> */ orientationHandlerProvider;
  private Provider /* <VrController> */ vrControllerProvider;
  private Provider /* <ServiceVrApi> */ serviceVrApiProvider;
  private Provider /* <PlaybackPlaylist> */ playbackPlaylistProvider;
  private Provider /* <ClockSynchronizationService> */ clockSynchronizationServiceProvider;
  private Provider /* <ClockSyncAdapter> */ clockSyncAdapterProvider;
  private Provider /* <DrmSessionManagerRegistry> */ drmSessionManagerRegistryProvider;
  private Provider /* <BitmovinMediaSourceFactory> */ mediaSourceFactoryProvider;
  // Cached PlayerImpl, assembled from most of the player-wide bindings and then passed to
  // PlayerFactory.
  private Provider /* <PlayerImpl> */ playerImplProvider;
  private Provider /* <PlaylistTransitionDispatcher> */ playlistTransitionDispatcherProvider;
  private Provider /* <BufferApiImpl> */ bufferApiImplProvider;
  private Provider /* <SourceLoader> */ sourceLoaderProvider;
  private Provider /* <CastPlaybackController> */ castControllerProvider;
  // Root of the player graph. getPlayer resolves it, and the first resolution pulls in every
  // binding it transitively needs.
  private Provider /* <DefaultPlayer> */ playerProvider;
  private Provider /* <CastSessionListener> */ castSessionListenerProvider;
  private Provider /* <AttributesParser> */ attributesParserProvider;


  // region Lifecycle
  private DefaultPlayerComponent(AndroidModule androidModule, CoreModule coreModule, PlayerModule playerModule, Context appContext, PlayerConfig playerConfig, LicenseKeyHolder licenseKeyHolder) {
    // The constructor is private, so the only way in is Factory.create, which has already rejected
    // null arguments before initialize runs.
    initialize(androidModule, coreModule, playerModule, appContext, playerConfig, licenseKeyHolder);
  }

  // Assigns every player-wide provider field. Each create call receives the values that fields
  // hold at that moment, so a dependency must be assigned above its first use. Moving a line
  // upward would pass a null provider into that factory. No object behind a DoubleCheck is built
  // here; building waits for the first get().
  private void initialize(final AndroidModule androidModule, final CoreModule coreModule, final PlayerModule playerModule, Context appContextParam, PlayerConfig playerConfigParam, LicenseKeyHolder userConfigParam) {
    // Context, config and key holder are existing instances, so each is wrapped in an
    // InstanceFactory and is not wrapped in DoubleCheck.
    this.appContext = InstanceFactory.create(appContextParam);
    // Built from the context on its first get(). Only source components read it, for their
    // thumbnail loaders.
    this.assetManagerProvider = DoubleCheck.provider(AssetManagerFactory.create(androidModule, appContext));
    this.playerConfig = InstanceFactory.create(playerConfigParam);
    // Looper, main handler and event dispatcher form a chain, each built from the previous one.
    // Because each link is cached, all player-wide event dispatch runs through one Handler on one
    // Looper.
    this.looper = DoubleCheck.provider(LooperFactory.create(androidModule, appContext));
    this.mainHandler = DoubleCheck.provider(HandlerFactory.create(androidModule, looper));
    this.eventBus = DoubleCheck.provider(HandlerEventDispatcherFactory.create(mainHandler));
    // The three stores come from stateless getInstance factories. The DoubleCheck wrapper is what
    // makes this player own exactly one instance of each.
    this.inMemoryStoreProvider = DoubleCheck.provider(InMemoryStoreFactory.getInstance());
    this.playbackSessionStoreProvider = DoubleCheck.provider(PlaybackSessionStoreFactory.getInstance());
    this.sourceSelectionStoreProvider = DoubleCheck.provider(SourceSelectionStoreFactory.getInstance());
    // The PlayerStateStore is built from the three stores above, so those three must be assigned
    // first.
    this.playerStateStoreProvider = DoubleCheck.provider(PlayerStateStoreFactory.createProvider(inMemoryStoreProvider, playbackSessionStoreProvider, sourceSelectionStoreProvider));
    // The SourceManager publishes through the shared dispatcher and works on the shared
    // PlayerStateStore.
    this.sourceManagerProvider = DoubleCheck.provider(SourceManagerFactory.create(eventBus, playerStateStoreProvider));
    // The SourceResolver needs both the state store and the SourceManager, so it comes after
    // them.
    this.sourceResolverProvider = DoubleCheck.provider(com.bitmovin.player.core.SourceResolverFactory.create(playerStateStoreProvider, sourceManagerProvider));
    // The settings are derived from the context and the PlayerConfig. A large share of the
    // bindings below read this one cached instance.
    this.playerSettingsProvider = DoubleCheck.provider(PlayerSettingsFactory.create(appContext, playerConfig));
    // One reporter per player. It is shared with licensing, playback control, the track and
    // quality managers, PlayerImpl and every source's thumbnail objects.
    this.deficiencyReporterProvider = DoubleCheck.provider(DeficiencyReporterFactory.create(appContext, eventBus));
    // One scope provider per player, shared by the HTTP, licensing, impression and processing
    // services and by each source's aggregator, thumbnail objects and date range controller.
    this.scopeProvider = DoubleCheck.provider(ScopeProviderFactory.getInstance());
    this.userConfig = InstanceFactory.create(userConfigParam);
    // The HTTP service needs only the scope provider. Licensing and impressions both receive this
    // same instance.
    this.httpServiceProvider = DoubleCheck.provider(DefaultHttpServiceFactory.create(scopeProvider));
    this.trackRegistry = DoubleCheck.provider(LicenseProvider.createProvider(scopeProvider, eventBus, userConfig, playerSettingsProvider, deficiencyReporterProvider, httpServiceProvider));
    // Shared preferences are read only by the impression service on the next binding.
    this.sharedPreferences = DoubleCheck.provider(SharedPreferencesFactory.create(androidModule, appContext));
    // One time source, read by the impression service, the live latency controller and the frame
    // rate tracker.
    this.timeSourceProvider = DoubleCheck.provider(SystemTimeSourceFactory.getInstance());
    // The DefaultImpressionService also needs shared preferences and the time source.
    this.impressionServiceProvider = DoubleCheck.provider(DefaultImpressionServiceFactory.createProvider(scopeProvider, playerStateStoreProvider, eventBus, userConfig, playerSettingsProvider, sharedPreferences, httpServiceProvider, timeSourceProvider));
    // Buffer readiness is derived from the source resolver, and only the live latency controller
    // consumes it.
    this.bufferReadinessProvider = DoubleCheck.provider(BufferReadinessFactory.create(sourceResolverProvider));
    // Single instance given to the adaptive track selector, the local audio quality manager and
    // the adaptive video quality binding, so all three work from the same object.
    this.trackSelectionFactoryProvider = DoubleCheck.provider(TrackSelectorParametersFactory.getInstance());
    this.adaptiveTrackSelectorProvider = DoubleCheck.provider(AdaptiveTrackSelectorFactory.create(trackSelectionFactoryProvider));
    // loadControlProvider holds the one BufferingLoadControl for this player. The same instance
    // reaches the ExoPlayer engine, the buffer controller, and every source's buffer level provider
    // (outer.loadControlProvider).
    this.loadControlProvider = DoubleCheck.provider(BufferingLoadControlFactory.getInstance());
    // The bandwidth meter is built from the context and read by the engine and by
    // PlayerImplFactory.
    this.bandwidthMeterProvider = DoubleCheck.provider(BandwidthMeterFactory.create(appContext));
    // The one engine instance for this player. It takes the track selector, the load control and
    // the bandwidth meter above, which is why those three are assigned first. Many player-wide and
    // per-source bindings read it.
    this.exoPlayerProvider = DoubleCheck.provider(PlaybackEngineFactory.create(appContext, mainHandler, adaptiveTrackSelectorProvider, loadControlProvider, bandwidthMeterProvider, playerSettingsProvider));
    // The timer provider is read by the live latency controller and by the clock synchronization
    // service.
    this.timerProvider = DoubleCheck.provider(TimerProviderFactory.getInstance());
    // Assigned after the engine, buffer readiness, timers and time source because it takes all of
    // them. The playback, track, subtitle, time and processing bindings depend on it.
    this.liveLatencyControllerProvider = DoubleCheck.provider(LiveLatencyControllerFactory.create(playerStateStoreProvider, eventBus, playerSettingsProvider, bufferReadinessProvider, exoPlayerProvider, timerProvider, timeSourceProvider));
    // Not wrapped in DoubleCheck, so every get() calls into PlayerModule and caching is up to the
    // module.
    this.latencyControllerProvider = StreamControllerFactory.create(playerModule);
    // The playback controller needs the live latency controller and the engine, so it follows
    // both.
    this.playbackControllerProvider = DoubleCheck.provider(PlaybackControllerFactory.create(playerStateStoreProvider, eventBus, playerSettingsProvider, deficiencyReporterProvider, liveLatencyControllerProvider, exoPlayerProvider, sourceResolverProvider));
    // This engine binding wraps the playback controller and the live latency controller. Because
    // it is cached, the processing service, PlaybackPlaylist and PlayerImpl share one instance.
    this.playbackEngineProvider = DoubleCheck.provider(SourceFactory.create(playbackControllerProvider, liveLatencyControllerProvider));
    // sourceFactoryProvider has the same PlaybackEngine type as playbackEngineProvider but comes
    // from PlayerModule and is not wrapped in DoubleCheck, so every get() goes back to the module.
    // Both are passed to PlaybackProcessingServiceFactory and are separate bindings.
    this.sourceFactoryProvider = SourceFactoryProvider.create(playerModule);
    // The processing service takes both engine-typed bindings, the cached one and the module one,
    // together with both latency bindings.
    this.playbackProcessingServiceProvider = DoubleCheck.provider(PlaybackProcessingServiceFactory.create(scopeProvider, playerStateStoreProvider, eventBus, liveLatencyControllerProvider, latencyControllerProvider, playbackEngineProvider, sourceFactoryProvider));
    // In-band ID3/EMSG metadata (PlayerEvent.Metadata) belongs to the metadata packages still out
    // of the build: the binding holds a component with nothing to relay.
    this.metadataServiceProvider = InstanceFactory.create((HlsMetadataComponent) () -> { });
    // Built on the shared load control, so it works with the same BufferingLoadControl instance as
    // the engine.
    this.bufferControllerProvider = DoubleCheck.provider(BufferControllerFactory.create(eventBus, playerSettingsProvider, loadControlProvider));
    // The local audio quality manager must be assigned before the audio track manager, which takes
    // it as an input.
    this.localAudioQualityManagerProvider = DoubleCheck.provider(LocalAudioQualityManagerFactory.create(eventBus, sourceResolverProvider, deficiencyReporterProvider, playerSettingsProvider, exoPlayerProvider, adaptiveTrackSelectorProvider, trackSelectionFactoryProvider, mainHandler));
    // The audio track manager in turn must precede the subtitle controller, which receives it on
    // the next line.
    this.audioTrackManagerProvider = DoubleCheck.provider(AudioTrackManagerFactory.create(eventBus, sourceResolverProvider, deficiencyReporterProvider, playerSettingsProvider, liveLatencyControllerProvider, localAudioQualityManagerProvider, exoPlayerProvider, adaptiveTrackSelectorProvider));
    this.subtitleControllerProvider = DoubleCheck.provider(SubtitleControllerFactory.create(eventBus, sourceResolverProvider, playerSettingsProvider, liveLatencyControllerProvider, audioTrackManagerProvider, exoPlayerProvider, adaptiveTrackSelectorProvider));
    // The display info provider comes from the context alone. It feeds adaptive video quality and
    // each source's thumbnail service.
    this.displayInfoProvider = DoubleCheck.provider(DisplayInfoProviderFactory.create(appContext));
    this.adaptiveVideoQualityProvider = DoubleCheck.provider(AdaptiveVideoQualityFactory.create(eventBus, displayInfoProvider, sourceResolverProvider, deficiencyReporterProvider, playerSettingsProvider, exoPlayerProvider, adaptiveTrackSelectorProvider, trackSelectionFactoryProvider, mainHandler));
    // Not cached here. Each get() asks CoreModule, and PlayerImpl is the only consumer.
    this.adPlayerProvider = CoreServiceFactory.create(coreModule);
    // Both trackers observe the shared engine and report through the player-wide dispatcher.
    this.drmSourceTrackerProvider = DoubleCheck.provider(DrmSourceTrackerFactory.create(exoPlayerProvider, eventBus));
    this.frameRateTrackerProvider = DoubleCheck.provider(FrameRateTrackerFactory.create(exoPlayerProvider, eventBus, timeSourceProvider));
    // Wraps the live latency controller, so it must come after it.
    this.timeServiceProvider = DoubleCheck.provider(TimeServiceLowLatencyApiFactory.create(liveLatencyControllerProvider));
    // Orientation handler, VR controller and VR API form a chain, each built from the one before
    // it.
    this.orientationHandlerProvider = DoubleCheck.provider(OrientationHandlerFactory.create(appContext, eventBus, sourceResolverProvider));
    this.vrControllerProvider = DoubleCheck.provider(VrControllerFactory.create(eventBus, sourceResolverProvider, orientationHandlerProvider));
    this.serviceVrApiProvider = DoubleCheck.provider(VrApiFactory.create(vrControllerProvider));
    // The playlist takes the resolver and the cached playback engine.
    this.playbackPlaylistProvider = DoubleCheck.provider(PlaybackPlaylistFactory.create(sourceResolverProvider, playbackEngineProvider));
    // The synchronization service is built first because the adapter on the next line wraps it.
    // The adapter then feeds the media source factory.
    this.clockSynchronizationServiceProvider = DoubleCheck.provider(ClockSynchronizationServiceFactory.create(eventBus, playerSettingsProvider, timerProvider));
    this.clockSyncAdapterProvider = DoubleCheck.provider(ClockSyncAdapterFactory.create(clockSynchronizationServiceProvider));
    // One DRM session manager registry per player, shared by the media source factory and
    // PlayerImpl.
    this.drmSessionManagerRegistryProvider = DoubleCheck.provider(DrmSessionManagerRegistryFactory.getInstance());
    // The media source factory needs the clock sync adapter and the DRM registry, so it follows
    // both.
    this.mediaSourceFactoryProvider = DoubleCheck.provider(BitmovinMediaSourceFactoryFactory.create(appContext, playerSettingsProvider, deficiencyReporterProvider, clockSyncAdapterProvider, drmSessionManagerRegistryProvider, mainHandler));
    // Every one of these inputs is assigned above, which is why PlayerImpl comes this late in the
    // sequence.
    this.playerImplProvider = DoubleCheck.provider(PlayerImplFactory.create(appContext, playerStateStoreProvider, eventBus, playerSettingsProvider, deficiencyReporterProvider, liveLatencyControllerProvider, playbackEngineProvider, bufferControllerProvider, subtitleControllerProvider, audioTrackManagerProvider, adaptiveVideoQualityProvider, localAudioQualityManagerProvider, adPlayerProvider, drmSourceTrackerProvider, frameRateTrackerProvider, timeServiceProvider, vrControllerProvider, serviceVrApiProvider, playbackPlaylistProvider, adaptiveTrackSelectorProvider, bandwidthMeterProvider, mediaSourceFactoryProvider, drmSessionManagerRegistryProvider, exoPlayerProvider, clockSynchronizationServiceProvider));
    this.playlistTransitionDispatcherProvider = DoubleCheck.provider(PlaylistTransitionDispatcherFactory.create(playerStateStoreProvider, exoPlayerProvider, eventBus, sourceResolverProvider));
    this.bufferApiImplProvider = DoubleCheck.provider(BufferApiImplFactory.create(playerStateStoreProvider, sourceResolverProvider, bufferControllerProvider));
    // The loader and cast controller come straight from PlayerModule with no DoubleCheck, so each
    // get() goes back to the module.
    this.sourceLoaderProvider = SourceLoaderFactory.create(playerModule);
    this.castControllerProvider = CastingControllerFactory.create(playerModule);
    // Root binding. Every provider it receives must already be assigned. The two bindings below
    // are not among its inputs, so they can follow it.
    this.playerProvider = DoubleCheck.provider(PlayerFactory.newFactory(playerConfig, mainHandler, eventBus, playerStateStoreProvider, sourceResolverProvider, playerSettingsProvider, deficiencyReporterProvider, trackRegistry, impressionServiceProvider, sourceManagerProvider, playbackProcessingServiceProvider, metadataServiceProvider, playerImplProvider, playlistTransitionDispatcherProvider, bufferControllerProvider, bufferApiImplProvider, sourceLoaderProvider, castControllerProvider));
    // This is read only by SourceComponentImpl, where it feeds SourceBundleFactory. It is uncached,
    // so each source bundle gets its own get() call on PlayerModule.
    this.castSessionListenerProvider = CastingServiceFactory.create(playerModule);
    // attributesParserProvider is assigned last, but only source components read it
    // (outer.attributesParserProvider). They can only be created through getSourceComponentFactory, which
    // cannot be reached before this method returns.
    this.attributesParserProvider = DoubleCheck.provider(AttributesParserFactory.getInstance());
  }


  // Each call returns a new stateless Factory. Separate calls never share a component.
  public static PlayerComponentI.Factory factory() {
    return new Factory();
  }
  //endregion Lifecycle

  //region Player
  @Override
  public Player getPlayer() {
    // The first call builds the player and everything it transitively needs. Later calls return
    // that same Player because playerProvider is a DoubleCheck. The cast is needed because the
    // field is a raw Provider.
    return (Player) playerProvider.get();
  }
  //endregion Player

  //region Factory
  @Override
  public com.bitmovin.player.di.SourceComponent.Factory getSourceComponentFactory() {
    // A new factory is returned on each call, but every one wraps this same component. Sources
    // created through any of them therefore share its player-wide instances.
    return new SourceComponentFactory(self);
  }


  // Entry point for building a player component. It validates the inputs and supplies fresh module
  // instances.
  private static final class Factory implements PlayerComponentI.Factory {
    @Override
    public PlayerComponentI create(Context appContext, PlayerConfig playerConfig, LicenseKeyHolder userConfig) {
      // Preconditions.checkNotNull throws a NullPointerException on null, so a missing argument
      // fails here before any binding is wired.
      Preconditions.checkNotNull(appContext);
      Preconditions.checkNotNull(playerConfig);
      Preconditions.checkNotNull(userConfig);
      // New modules are created on every call. Two components built by separate calls hold
      // separate DoubleCheck caches and share no cached object created by this code.
      return new DefaultPlayerComponent(new AndroidModule(), new CoreModule(), new PlayerModule(), appContext, playerConfig, userConfig);
    }
  }


  // Creates source components bound to one player component. It holds only that reference.
  private static final class SourceComponentFactory implements com.bitmovin.player.di.SourceComponent.Factory {
    private final DefaultPlayerComponent outer;

    private SourceComponentFactory(DefaultPlayerComponent outer) {
      this.outer = outer;
    }

    /**
     * Builds a fresh SourceComponentImpl on each call. Nothing checks whether sourceId was used
     * before, so calling twice with the same id yields two independent components, each with its
     * own per-source objects.
     */
    @Override
    public com.bitmovin.player.di.SourceComponent createSource(String sourceId, SourceEventEmitter eventSource) {
      // Both arguments are checked before construction, so the InstanceFactory wrappers in the
      // source component never receive null.
      Preconditions.checkNotNull(sourceId);
      Preconditions.checkNotNull(eventSource);
      return new SourceComponentImpl(outer, sourceId, eventSource);
    }
  }
  //endregion Factory

  //region Source
  private static final class SourceComponentImpl implements com.bitmovin.player.di.SourceComponent {
    private final SourceComponentImpl self = this;
    /**
     * The owning player component. Its provider fields are read directly, so player-wide bindings
     * resolve to the same instances for every source of that player.
     */
    private final DefaultPlayerComponent outer;

    /**
     * Per-source provider fields. Those behind DoubleCheck give one instance per
     * SourceComponentImpl, and a second source gets its own set.
     */
    private Provider /* <String> */ sourceIdProvider;
    private Provider /* <SourceEventEmitter> */ eventSourceProvider;
    private Provider /* <PlayerEventBus> */ playerEventBus;
    private Provider /* <SourceStateStore> */ sourceStateStore;
    private Provider /* <DurationTracker> */ durationTracker;
    private Provider /* <SourceLifecycle> */ sourceLifecycle;
    private Provider /* <SourceStore> */ sourceStore;
    private Provider /* <MediaSourceStateAggregator> */ sourceStateAggregator;
    private Provider /* <InMemoryThumbnailTimelineStore> */ inMemoryThumbnailTimelineStore;
    private Provider /* <DefaultThumbnailLoader> */ defaultThumbnailLoader;
    private Provider /* <WebVttCueReader> */ webVttCueReader;
    private Provider /* <DefaultThumbnailParser> */ defaultThumbnailParser;
    private Provider /* <ThumbnailManager> */ thumbnailManager;
    private Provider /* <PlayerSession> */ playerSession;
    private Provider /* <DefaultThumbnailService> */ thumbnailService;
    /**
     * scheduler comes from SecondaryConfigFactory and schedulerProvider from PrimaryConfigFactory,
     * so they are two distinct bindings of the same type. Both feed scheduleController, and only
     * schedulerProvider also goes to HlsDateRangeController.
     */
    private Provider /* <Scheduler<MetadataHolder>> */ scheduler;
    private Provider /* <Scheduler<MetadataHolder>> */ schedulerProvider;
    private Provider /* <ScheduleController<MetadataHolder>> */ scheduleController;
    private Provider /* <SourceMetadataTracker> */ sourceMetadataTracker;
    /**
     * Holds a fixed DateRangeMetadataComponent instance. Only sourceBundle reads it.
     */
    private Provider /* <ScteMetadataTranslator> */ scteMetadataTranslator;
    private Provider /* <DefaultDateRangeTagParser> */ dateRangeTagParser;
    private Provider /* <DefaultDateRangeDurationResolver> */ dateRangeDurationResolver;
    private Provider /* <DefaultDateRangePlaylistParser> */ dateRangePlaylistParser;
    private Provider /* <HlsDateRangeController> */ hlsDateRangeController;
    private Provider /* <PlayerWindowListener> */ playerWindowListener;
    private Provider /* <BufferedLoaderFactory> */ bufferedLoaderFactory;
    private Provider /* <LocalBufferLevelProvider> */ localBufferLevelProvider;
    private Provider /* <PlaybackAwareBufferLevelProvider> */ playbackAwareBufferLevelProvider;
    /**
     * Root of the source graph, resolved by getSource.
     */
    private Provider /* <SourceBundle> */ sourceBundle;


    /**
     * Stores outer before initialize runs, because initialize reads outer's provider fields.
     */
    private SourceComponentImpl(DefaultPlayerComponent outer, String sourceId, SourceEventEmitter eventSource) {
      this.outer = outer;
      initialize(sourceId, eventSource);
    }

    /**
     * Wires this source's bindings in dependency order. The same rule applies as at player level:
     * a field must be assigned before any factory that takes it, or that factory receives null.
     */
    private void initialize(String sourceIdParam, SourceEventEmitter eventSourceParam) {
      this.sourceIdProvider = InstanceFactory.create(sourceIdParam);
      // The SourceStore is keyed only by the source id, so it comes first and the state store
      // below can build on it.
      this.sourceStore = DoubleCheck.provider(SourceStoreFactory.createProvider(sourceIdProvider));
      // Every source's state store is built on the player-level PlayerStateStore
      // (outer.playerStateStoreProvider), so all sources share one player state and keep their own
      // SourceStore.
      this.sourceStateStore = DoubleCheck.provider(SourceStateStoreFactory.createProvider(outer.playerStateStoreProvider, sourceStore));
      this.eventSourceProvider = InstanceFactory.create(eventSourceParam);
      // The source's event bus wraps this source's SourceEventEmitter together with the player-wide
      // dispatcher in outer.eventBus.
      this.playerEventBus = DoubleCheck.provider(EventEmitterFactory.create(eventSourceProvider, outer.eventBus));
      // The duration tracker reports through this source's event bus, so it follows
      // playerEventBus.
      this.durationTracker = DoubleCheck.provider(DurationTrackerFactory.createProvider(sourceIdProvider, playerEventBus, outer.exoPlayerProvider));
      // The lifecycle needs both the source state store and the source event bus, which are
      // assigned above.
      this.sourceLifecycle = DoubleCheck.provider(SourceLifecycleFactory.create(sourceIdProvider, playerEventBus, sourceStateStore, outer.sourceResolverProvider));
      // The aggregator depends on the lifecycle and on the shared engine.
      this.sourceStateAggregator = DoubleCheck.provider(MediaSourceStateAggregatorFactory.create(sourceIdProvider, outer.scopeProvider, sourceLifecycle, outer.exoPlayerProvider));
      // Thumbnail chain: the timeline store, the loader (on the player's AssetManager) and the cue
      // reader come first. The parser uses the cue reader, the manager uses the loader and the
      // parser, and the session reuses the loader.
      this.inMemoryThumbnailTimelineStore = DoubleCheck.provider(InMemoryThumbnailTimelineStoreFactory.getInstance());
      this.defaultThumbnailLoader = DoubleCheck.provider(DefaultThumbnailLoaderFactory.create(outer.assetManagerProvider, outer.scopeProvider));
      this.webVttCueReader = DoubleCheck.provider(WebVttCueReaderFactory.getInstance());
      this.defaultThumbnailParser = DoubleCheck.provider(DefaultThumbnailParserFactory.create(webVttCueReader));
      this.thumbnailManager = DoubleCheck.provider(ThumbnailManagerFactory.create(defaultThumbnailLoader, defaultThumbnailParser, outer.deficiencyReporterProvider));
      this.playerSession = DoubleCheck.provider(SessionFactory.create(outer.scopeProvider, defaultThumbnailLoader, outer.deficiencyReporterProvider, outer.attributesParserProvider));
      // The thumbnail service gathers the chain above plus the source state store and several
      // player-wide bindings, so it must follow all of them.
      this.thumbnailService = DoubleCheck.provider(com.bitmovin.player.thumbnail.DefaultThumbnailServiceFactory.create(sourceIdProvider, outer.scopeProvider, sourceStateStore, outer.sourceResolverProvider, outer.exoPlayerProvider, outer.displayInfoProvider, outer.deficiencyReporterProvider, inMemoryThumbnailTimelineStore, thumbnailManager, playerSession, outer.attributesParserProvider));
      this.scheduler = DoubleCheck.provider(SecondaryConfigFactory.getInstance());
      this.schedulerProvider = DoubleCheck.provider(PrimaryConfigFactory.getInstance());
      // Combines the two scheduler bindings assigned just above.
      this.scheduleController = DoubleCheck.provider(CombinedConfigFactory.create(scheduler, schedulerProvider));
      // The metadata tracker reads this source's state store and event bus together with the
      // shared engine.
      this.sourceMetadataTracker = DoubleCheck.provider(SourceMetadataTrackerFactory.create(sourceIdProvider, sourceStateStore, playerEventBus, outer.exoPlayerProvider));
      // SCTE tags: the player's own ExoPlayer build parsed them into the HLS media playlist, which
      // ExoPlayer 2.14 does not, so ScteMetadataTranslator stays out of the build and the binding
      // holds a component that has nothing to translate.
      this.scteMetadataTranslator = InstanceFactory.create((DateRangeMetadataComponent) () -> { });
      // Date range chain: the tag parser and the duration resolver are built first, and the
      // playlist parser combines them. The controller then uses that parser with
      // schedulerProvider.
      this.dateRangeTagParser = DoubleCheck.provider(DefaultDateRangeTagParserFactory.create(outer.attributesParserProvider));
      this.dateRangeDurationResolver = DoubleCheck.provider(DefaultDateRangeDurationResolverFactory.getInstance());
      this.dateRangePlaylistParser = DoubleCheck.provider(DefaultDateRangePlaylistParserFactory.create(dateRangeTagParser, dateRangeDurationResolver));
      this.hlsDateRangeController = DoubleCheck.provider(HlsDateRangeControllerFactory.create(sourceIdProvider, outer.scopeProvider, sourceStateStore, playerEventBus, outer.exoPlayerProvider, schedulerProvider, dateRangePlaylistParser, outer.deficiencyReporterProvider));
      // Tracks this source's window on the shared engine through the source state store.
      this.playerWindowListener = DoubleCheck.provider(PlayerWindowListenerFactory.create(sourceIdProvider, sourceStateStore, outer.exoPlayerProvider));
      // One buffered loader factory per source, shared by the local buffer level provider and the
      // source bundle.
      this.bufferedLoaderFactory = DoubleCheck.provider(BufferedLoaderFactoryFactory.create(outer.playerSettingsProvider));
      // The local buffer level provider mixes per-source inputs (state store, duration tracker,
      // loader factory) with player-wide ones (latency controller, load control, engine).
      this.localBufferLevelProvider = DoubleCheck.provider(LocalBufferLevelProviderFactory.create(sourceIdProvider, sourceStateStore, outer.liveLatencyControllerProvider, durationTracker, outer.loadControlProvider, bufferedLoaderFactory, outer.exoPlayerProvider));
      // The playback-aware provider wraps the local one, so it must be assigned after it.
      this.playbackAwareBufferLevelProvider = DoubleCheck.provider(PlaybackAwareBufferLevelProviderFactory.create(sourceStateStore, localBufferLevelProvider));
      // Last binding, since it takes most per-source providers. castSessionListenerProvider is
      // uncached, so each bundle's first build asks PlayerModule for its own listener.
      this.sourceBundle = DoubleCheck.provider(SourceBundleFactory.create(outer.exoPlayerProvider, sourceStateStore, outer.castSessionListenerProvider, durationTracker, sourceStateAggregator, thumbnailService, scheduleController, sourceMetadataTracker, scteMetadataTranslator, hlsDateRangeController, playerWindowListener, bufferedLoaderFactory, playbackAwareBufferLevelProvider));
    }

    @Override
    public SourceBundle getSource() {
      // sourceBundle is a DoubleCheck, so repeated calls on one component return the same
      // SourceBundle. The cast is needed because the field is a raw Provider.
      return (SourceBundle) sourceBundle.get();
    }
  }
  //endregion Source
}
