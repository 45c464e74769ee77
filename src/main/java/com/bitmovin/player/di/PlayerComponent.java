/*
 * Builds and wires the object graph behind a player: a per-player graph created once through
 * builder(), and a per-source graph created on demand for each source id and event sink. Every
 * dependency is held as a javax.inject Provider, and most are wrapped in Dagger's DoubleCheck, so
 * the first get() builds the object and later get() calls on that provider return the same one.
 * getPlayer() pulls the PlayerImpl from the player graph. getSourceComponentFactory() hands out
 * builders whose SourceComponentImpl reads this component's provider fields directly, so each
 * source shares player-level objects such as the ExoPlayer wrapper, event bus and state store
 * while owning its own stores, trackers and SourceBundle. Providers must be assigned in dependency
 * order, because each factory captures the field value present when the factory is created.
 */
package com.bitmovin.player.di;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import com.bitmovin.player.PlayerImpl;
import com.bitmovin.player.PlayerImplFactory;
import com.bitmovin.player.ads.AdManager;
import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.buffer.BufferController;
import com.bitmovin.player.buffer.BufferControllerFactory;
import com.bitmovin.player.buffer.BufferReadiness;
import com.bitmovin.player.buffer.BufferReadinessFactory;
import com.bitmovin.player.buffer.BufferStateMonitor;
import com.bitmovin.player.buffer.BufferStateMonitorFactory;
import com.bitmovin.player.buffer.LocalBufferLevelProvider;
import com.bitmovin.player.buffer.LocalBufferLevelProviderFactory;
import com.bitmovin.player.buffer.PlaybackAwareBufferLevelProvider;
import com.bitmovin.player.buffer.PlaybackAwareBufferLevelProviderFactory;
import com.bitmovin.player.casting.CastSessionListener;
import com.bitmovin.player.casting.CastingController;
import com.bitmovin.player.core.EventDispatcher;
import com.bitmovin.player.core.EventDispatcherFactory;
import com.bitmovin.player.core.LicenseKeyHolder;
import com.bitmovin.player.core.LocalSessionController;
import com.bitmovin.player.core.LocalSessionControllerFactory;
import com.bitmovin.player.core.PlaybackEngine;
import com.bitmovin.player.exoplayer.PlaybackEngineFactory;
import com.bitmovin.player.core.PlayerSettings;
import com.bitmovin.player.core.PlayerSettingsFactory;
import com.bitmovin.player.core.RemoteCastPlayer;
import com.bitmovin.player.core.SessionController;
import com.bitmovin.player.core.SourceBundle;
import com.bitmovin.player.core.SourceBundleFactory;
import com.bitmovin.player.core.SourceLifecycle;
import com.bitmovin.player.core.SourceLifecycleFactory;
import com.bitmovin.player.core.SourceManager;
import com.bitmovin.player.core.SourceManagerFactory;
import com.bitmovin.player.core.SourceResolver;
import com.bitmovin.player.core.SourceResolverFactory;
import com.bitmovin.player.core.license.LicenseController;
import com.bitmovin.player.core.settings.SettingsModule;
import com.bitmovin.player.core.state.InMemoryStore;
import com.bitmovin.player.core.state.InMemoryStoreFactory;
import com.bitmovin.player.core.state.PlaybackSessionStore;
import com.bitmovin.player.core.state.PlaybackSessionStoreFactory;
import com.bitmovin.player.core.state.PlayerStateStore;
import com.bitmovin.player.core.state.PlayerStateStoreFactory;
import com.bitmovin.player.core.state.SourceSelectionStore;
import com.bitmovin.player.core.state.SourceSelectionStoreFactory;
import com.bitmovin.player.core.state.SourceStateStore;
import com.bitmovin.player.core.state.SourceStateStoreFactory;
import com.bitmovin.player.core.state.SourceStore;
import com.bitmovin.player.core.state.SourceStoreFactory;
import com.bitmovin.player.core.time.DurationTracker;
import com.bitmovin.player.core.time.DurationTrackerFactory;
import com.bitmovin.player.core.time.LiveLatencyController;
import com.bitmovin.player.core.time.LiveLatencyControllerFactory;
import com.bitmovin.player.core.time.PlayerWindowListener;
import com.bitmovin.player.core.time.PlayerWindowListenerFactory;
import com.bitmovin.player.core.time.StreamController;
import com.bitmovin.player.timer.TimerProvider;
import com.bitmovin.player.core.time.timer.TimerProviderFactory;
import com.bitmovin.player.core.time.timer.TimerService;
import com.bitmovin.player.core.time.timer.TimerServiceFactory;
import com.bitmovin.player.deficiency.DeficiencyReporterFactory;
import com.bitmovin.player.deficiency.DeficiencyReporterImpl;
import com.bitmovin.player.di.modules.AdManagerFactory;
import com.bitmovin.player.di.modules.AndroidModule;
import com.bitmovin.player.di.modules.AssetManagerFactory;
import com.bitmovin.player.di.modules.CastSessionListenerFactory;
import com.bitmovin.player.di.modules.CastingControllerFactory;
import com.bitmovin.player.di.modules.CombinedConfigFactory;
import com.bitmovin.player.di.modules.ControllerSupplierFactory;
import com.bitmovin.player.di.modules.CoreModule;
import com.bitmovin.player.di.modules.EventEmitterFactory;
import com.bitmovin.player.di.modules.HandlerFactory;
import com.bitmovin.player.di.modules.LicenseControllerFactory;
import com.bitmovin.player.di.modules.LooperFactory;
import com.bitmovin.player.di.modules.NetworkModule;
import com.bitmovin.player.di.modules.PlaybackModule;
import com.bitmovin.player.di.modules.PlayerCoreHolderFactory;
import com.bitmovin.player.di.modules.PlayerModule;
import com.bitmovin.player.di.modules.PrimaryConfigFactory;
import com.bitmovin.player.di.modules.RemoteCastPlayerFactory;
import com.bitmovin.player.di.modules.SecondaryConfigFactory;
import com.bitmovin.player.di.modules.SessionControllerFactory;
import com.bitmovin.player.di.modules.SettingsModuleFactory;
import com.bitmovin.player.di.modules.StreamControllerFactory;
import com.bitmovin.player.drm.DrmController;
import com.bitmovin.player.drm.DrmControllerFactory;
import com.bitmovin.player.drm.DrmSessionProvider;
import com.bitmovin.player.drm.DrmSessionProviderFactory;
import com.bitmovin.player.event.EventSink;
import com.bitmovin.player.event.PlayerEventBus;
import com.bitmovin.player.event.PlayerEventBusFactory;
import com.bitmovin.player.event.SourceEventBus;
import com.bitmovin.player.exoplayer.BufferingLoadControl;
import com.bitmovin.player.exoplayer.BufferingLoadControlFactory;
import com.bitmovin.player.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.exoplayer.ExoPlayerWrapperFactory;
import com.bitmovin.player.exoplayer.bandwidth.PlayerBandwidthMeter;
import com.bitmovin.player.exoplayer.bandwidth.PlayerBandwidthMeterFactory;
import com.bitmovin.player.exoplayer.source.BufferedLoaderFactory;
import com.bitmovin.player.exoplayer.media.BufferedLoaderFactoryFactory;
import com.bitmovin.player.exoplayer.media.MediaSourceBuilder;
import com.bitmovin.player.exoplayer.media.MediaSourceBuilderFactory;
import com.bitmovin.player.exoplayer.source.MediaSourceStateAggregator;
import com.bitmovin.player.exoplayer.media.MediaSourceStateAggregatorFactory;
import com.bitmovin.player.exoplayer.media.emsg.EmsgHandler;
import com.bitmovin.player.exoplayer.media.emsg.EmsgHandlerFactory;
import com.bitmovin.player.exoplayer.track.QualityTrackSelection;
import com.bitmovin.player.exoplayer.track.QualityTrackSelectionFactoryFactory;
import com.bitmovin.player.exoplayer.track.QualityTrackSelector;
import com.bitmovin.player.exoplayer.track.QualityTrackSelectorFactory;
import com.bitmovin.player.metadata.MetadataHolder;
import com.bitmovin.player.metadata.MetadataManager;
import com.bitmovin.player.metadata.MetadataManagerFactory;
import com.bitmovin.player.metadata.ScteMetadataTranslator;
import com.bitmovin.player.metadata.ScteMetadataTranslatorFactory;
import com.bitmovin.player.metadata.SourceMetadataTracker;
import com.bitmovin.player.metadata.SourceMetadataTrackerFactory;
import com.bitmovin.player.hls.daterange.DefaultDateRangeDurationResolver;
import com.bitmovin.player.metadata.daterange.DefaultDateRangeDurationResolverFactory;
import com.bitmovin.player.hls.daterange.DefaultDateRangePlaylistParser;
import com.bitmovin.player.metadata.daterange.DefaultDateRangePlaylistParserFactory;
import com.bitmovin.player.hls.daterange.DefaultDateRangeTagParser;
import com.bitmovin.player.metadata.daterange.DefaultDateRangeTagParserFactory;
import com.bitmovin.player.hls.daterange.HlsDateRangeController;
import com.bitmovin.player.metadata.daterange.HlsDateRangeControllerFactory;
import com.bitmovin.player.playlist.PlaybackPlaylist;
import com.bitmovin.player.playlist.PlaybackPlaylistFactory;
import com.bitmovin.player.playlist.PlaylistTransitionDispatcher;
import com.bitmovin.player.playlist.PlaylistTransitionDispatcherFactory;
import com.bitmovin.player.position.PositionProvider;
import com.bitmovin.player.position.PositionProviderFactory;
import com.bitmovin.player.cast.audio.AudioTrackManager;
import com.bitmovin.player.cast.audio.AudioTrackManagerFactory;
import com.bitmovin.player.cast.audio.quality.LocalAudioQualityManager;
import com.bitmovin.player.cast.audio.quality.LocalAudioQualityManagerFactory;
import com.bitmovin.player.subtitle.SubtitleController;
import com.bitmovin.player.subtitle.SubtitleControllerFactory;
import com.bitmovin.player.thumbnail.DefaultThumbnailLoader;
import com.bitmovin.player.track.thumbnail.DefaultThumbnailLoaderFactory;
import com.bitmovin.player.thumbnail.DefaultThumbnailService;
import com.bitmovin.player.track.thumbnail.DefaultThumbnailServiceFactory;
import com.bitmovin.player.thumbnail.InMemoryThumbnailTimelineStore;
import com.bitmovin.player.track.thumbnail.InMemoryThumbnailTimelineStoreFactory;
import com.bitmovin.player.thumbnail.parser.DefaultThumbnailParser;
import com.bitmovin.player.track.thumbnail.parser.DefaultThumbnailParserFactory;
import com.bitmovin.player.thumbnail.parser.ThumbnailManager;
import com.bitmovin.player.track.thumbnail.parser.ThumbnailManagerFactory;
import com.bitmovin.player.track.thumbnail.session.ThumbnailSession;
import com.bitmovin.player.track.thumbnail.session.ThumbnailSessionFactory;
import com.bitmovin.player.track.video.quality.VideoQualityManager;
import com.bitmovin.player.track.video.quality.VideoQualityManagerFactory;
import com.bitmovin.player.track.video.quality.VideoQualityTracker;
import com.bitmovin.player.framerate.FrameRateTrackerFactory;
import com.bitmovin.player.util.ContextHelper;
import com.bitmovin.player.util.ContextHelperFactory;
import com.bitmovin.player.util.DefaultScopeProvider;
import com.bitmovin.player.util.DefaultScopeProviderFactory;
import com.bitmovin.player.util.FileLoader;
import com.bitmovin.player.util.FileLoaderFactory;
import com.bitmovin.player.util.ScheduleController;
import com.bitmovin.player.util.Scheduler;
import com.bitmovin.player.util.SystemTimeSource;
import com.bitmovin.player.util.SystemTimeSourceFactory;
import com.bitmovin.player.vr.ServiceVrApi;
import com.bitmovin.player.vr.ServiceVrApiFactory;
import com.bitmovin.player.vr.VrController;
import com.bitmovin.player.vr.VrControllerFactory;
import com.bitmovin.player.vr.source.VrSourceTracker;
import com.bitmovin.player.vr.source.VrSourceTrackerFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import o5.h_2;

public final class PlayerComponent implements PlayerProvider {
  /**
   * Wraps the PlayerConfig passed to the builder and returns that same instance on every get();
   * PlayerSettings and PlayerImpl are built from it.
   */
  private Provider<PlayerConfig> config;

  private Provider<Handler> handler;

  private Provider<Looper> looper;

  private Provider<Context> context;

  /**
   * The single player-wide event bus, bound to the handler; it is passed as a raw Provider to many
   * factories, and each source's own event bus is built on top of it.
   */
  private Provider<PlayerEventBus> eventEmitter;

  private Provider<InMemoryStore> store;

  private Provider<PlaybackSessionStore> playbackSessionStore;

  private Provider<SourceSelectionStore> sourceSelectionStore;

  /**
   * Aggregates the three stores above; because all four are cached, every consumer of
   * playerStateStore sees the same underlying store objects, and each source's state store is
   * layered on it.
   */
  private Provider<PlayerStateStore> playerStateStore;

  private Provider<SourceManager> sourceManager;

  private Provider<SourceResolver> sourceResolver;

  /**
   * Built from context and config, then passed to the ExoPlayer wrapper, the live latency
   * controller, the track managers, the playback engine, PlayerImpl and the source graph's
   * buffered loader factory.
   */
  private Provider<PlayerSettings> playerSettings;

  /**
   * Cached reporter built from context and event bus, shared by the track managers, media source
   * builder, playback engine, PlayerImpl and the per-source thumbnail and date-range code.
   */
  private Provider<DeficiencyReporterImpl> deficiencyReporter;

  private Provider<LicenseController> licenseController;

  private Provider<SettingsModule> settingsModule;

  /**
   * One cached DefaultScopeProvider reused by the event dispatcher, the metadata manager and
   * several per-source objects such as the thumbnail service and the SCTE translator.
   */
  private Provider<DefaultScopeProvider> scopeProvider;

  private Provider<BufferReadiness> bufferReadiness;

  private Provider<QualityTrackSelection.Factory> trackSelectionFactory;

  private Provider<QualityTrackSelector> adaptiveTrackSelector;

  private Provider<BufferingLoadControl> bufferingLoadControl;

  private Provider<PlayerBandwidthMeter> bandwidthMeter;

  /**
   * The one ExoPlayerWrapper shared by the player graph and by every source graph; it is built
   * from the handler, track selector, load control, bandwidth meter and settings.
   */
  private Provider<ExoPlayerWrapper> exoPlayer;

  private Provider<TimerProvider> timerProvider;

  private Provider<SystemTimeSource> systemTimeSource;

  private Provider<LiveLatencyController> liveLatencyController;

  /**
   * Holds a StreamController supplied by the player module; it is not cached here, so every get()
   * goes back to the module's factory.
   */
  private Provider<StreamController> sourceFactory;

  private Provider<LocalSessionController> requestFactory;

  /**
   * Module-supplied SessionController handed to the event dispatcher, distinct from
   * sessionController below, which is built from the local session controller and live latency
   * controller and cached.
   */
  private Provider<SessionController> controllerSupplier;

  private Provider<SessionController> sessionController;

  private Provider<EventDispatcher> eventDispatcher;

  private Provider<MetadataManager> analyticsSession;

  private Provider<BufferController> drmManager;

  private Provider<LocalAudioQualityManager> subtitleRenderer;

  private Provider<AudioTrackManager> captionRenderer;

  private Provider<SubtitleController> textTrackManager;

  private Provider<ContextHelper> clock;

  private Provider<VideoQualityManager> thumbnailStore;

  private Provider<AdManager> adManager;

  private Provider<DrmController> adBreakTracker;

  private Provider<VideoQualityTracker> thumbnailLoader;

  private Provider<PositionProvider> mediaRouter;

  private Provider<VrSourceTracker> networkTracker;

  private Provider<VrController> vrController;

  private Provider<ServiceVrApi> downloadHandler;

  private Provider<PlaybackPlaylist> playbackMonitor;

  private Provider<TimerService> mediaCache;

  private Provider<EmsgHandler> mediaSessionLoader;

  private Provider<DrmSessionProvider> sessionStarter;

  private Provider<MediaSourceBuilder> playbackCoordinator;

  private Provider<PlaybackEngine> playerController;

  private Provider<PlaylistTransitionDispatcher> sessionTimer;

  private Provider<BufferStateMonitor> licenseRequester;

  private Provider<RemoteCastPlayer> pipelineStatus;

  private Provider<CastingController> castSession;

  private Provider<PlayerImpl> player;

  private Provider<CastSessionListener> castContext;

  private Provider<AssetManager> assetManager;

  private Provider<FileLoader> fileLoader;

  /**
   * Reference handed to each SourceComponentBuilder so source graphs can reach this component's
   * provider fields.
   */
  private final PlayerComponent self = this;

  /**
   * Private, so instances come only through builder(); all wiring happens in initialize during
   * construction, so no provider field is null once the constructor returns.
   */
  private PlayerComponent(AndroidModule androidModuleParam,
      NetworkModule networkModuleParam, PlaybackModule playbackModuleParam,
      CoreModule coreModuleParam, PlayerModule playerModuleParam, Context context,
      PlayerConfig config, LicenseKeyHolder licenseKeyHolder) {
    initialize(androidModuleParam, networkModuleParam, playbackModuleParam, coreModuleParam, playerModuleParam, context, config, licenseKeyHolder);
  }

  @Override
  public Player getPlayer() {
    // The first call makes the cached provider build the PlayerImpl; every later call returns that
    // same instance.
    return player.get();
  }

  /**
   * Entry point for creating a component; the returned factory null-checks its arguments and
   * builds a fresh PlayerComponent, so two create calls yield two independent graphs that share no
   * cached objects.
   */
  public static PlayerProvider.Factory builder() {
    return new PlayerBuilder();
  }

  @Override
  public SourceComponent.Factory getSourceComponentFactory() {
    // Returns a new builder on every call, but each one points at this component, so the source
    // graphs they create share this player's cached objects.
    return new SourceComponentBuilder(self);
  }

  private void initialize(final AndroidModule androidModuleParam,
      final NetworkModule networkModuleParam, final PlaybackModule playbackModuleParam,
      final CoreModule coreModuleParam, final PlayerModule playerModuleParam,
      final Context contextParam, final PlayerConfig configParam,
      final LicenseKeyHolder licenseKeyHolderParam) {
    // Context and config are wrapped as fixed instances first because many later factories depend
    // on one of them.
    this.config = InstanceFactory.create(configParam);
    this.context = InstanceFactory.create(contextParam);
    // The looper comes from the Android module using the context, and the handler is built on that
    // looper; the event bus below depends on the handler, so these three lines must stay in this
    // order.
    this.looper = DoubleCheck.provider(LooperFactory.create(androidModuleParam, context));
    this.handler = DoubleCheck.provider(HandlerFactory.create(androidModuleParam, looper));
    this.eventEmitter = DoubleCheck.provider(PlayerEventBusFactory.create(handler));
    this.store = DoubleCheck.provider(InMemoryStoreFactory.create());
    this.playbackSessionStore = DoubleCheck.provider(PlaybackSessionStoreFactory.create());
    this.sourceSelectionStore = DoubleCheck.provider(SourceSelectionStoreFactory.create());
    // The three backing stores are created before the aggregate that takes their providers; moving
    // this line above them would hand null providers to the factory.
    this.playerStateStore = DoubleCheck.provider(PlayerStateStoreFactory.create(store, playbackSessionStore, sourceSelectionStore));
    // The raw cast drops the generic type so the PlayerEventBus provider fits this factory's
    // parameter; being unchecked, it gives no compile-time check that the types match, and the
    // same cast recurs for each consumer of eventEmitter below.
    this.sourceManager = DoubleCheck.provider(SourceManagerFactory.create((Provider) eventEmitter, playerStateStore));
    this.sourceResolver = DoubleCheck.provider(SourceResolverFactory.create(playerStateStore, sourceManager));
    this.playerSettings = DoubleCheck.provider(PlayerSettingsFactory.create(context, config));
    this.deficiencyReporter = DoubleCheck.provider(DeficiencyReporterFactory.create(context, (Provider) eventEmitter));
    // Not wrapped in DoubleCheck, unlike most providers here: every get() calls back into the
    // network module, so whether consumers share one LicenseController depends on that module.
    this.licenseController = LicenseControllerFactory.create(networkModuleParam);
    this.settingsModule = SettingsModuleFactory.create(playbackModuleParam);
    this.scopeProvider = DoubleCheck.provider(DefaultScopeProviderFactory.create());
    this.bufferReadiness = DoubleCheck.provider(BufferReadinessFactory.create(sourceResolver));
    // The selection factory is created once and shared: the quality track selector takes it on the
    // next line, and the audio and video quality managers below receive the same provider.
    this.trackSelectionFactory = DoubleCheck.provider(QualityTrackSelectionFactoryFactory.create());
    this.adaptiveTrackSelector = DoubleCheck.provider(QualityTrackSelectorFactory.create(trackSelectionFactory));
    this.bufferingLoadControl = DoubleCheck.provider(BufferingLoadControlFactory.create());
    this.bandwidthMeter = DoubleCheck.provider(PlayerBandwidthMeterFactory.create());
    // Depends on six providers set above; each consumer assigned later that takes exoPlayer,
    // including every source graph, receives this single cached wrapper.
    this.exoPlayer = DoubleCheck.provider(ExoPlayerWrapperFactory.create(context, handler, adaptiveTrackSelector, bufferingLoadControl, bandwidthMeter, playerSettings));
    this.timerProvider = DoubleCheck.provider(TimerProviderFactory.create());
    this.systemTimeSource = DoubleCheck.provider(SystemTimeSourceFactory.create());
    // Live timing hub taken by the local session controller, event dispatcher, metadata manager,
    // track managers, position provider and playback engine, so it must be assigned before any of
    // them.
    this.liveLatencyController = DoubleCheck.provider(LiveLatencyControllerFactory.create(playerStateStore, (Provider) eventEmitter, playerSettings, bufferReadiness, exoPlayer, timerProvider, systemTimeSource));
    // Module-provided and uncached, like controllerSupplier, adManager and the cast-related
    // providers below.
    this.sourceFactory = StreamControllerFactory.create(playerModuleParam);
    this.requestFactory = DoubleCheck.provider(LocalSessionControllerFactory.create(playerStateStore, (Provider) eventEmitter, playerSettings, deficiencyReporter, liveLatencyController, exoPlayer, sourceResolver));
    // Combines the local session controller with the live latency controller; the event
    // dispatcher, playback playlist and playback engine all get this same cached instance.
    this.sessionController = DoubleCheck.provider(SessionControllerFactory.create(requestFactory, liveLatencyController));
    this.controllerSupplier = ControllerSupplierFactory.create(playerModuleParam);
    // Receives both session-controller providers: the cached one built above and the
    // module-supplied controllerSupplier.
    this.eventDispatcher = DoubleCheck.provider(EventDispatcherFactory.create(scopeProvider, playerStateStore, (Provider) eventEmitter, liveLatencyController, sourceFactory, sessionController, controllerSupplier));
    this.analyticsSession = DoubleCheck.provider(MetadataManagerFactory.create(scopeProvider, playerStateStore, (Provider) eventEmitter, sourceResolver, exoPlayer, liveLatencyController));
    // Holds the BufferController, built from the event bus, settings and the shared load control;
    // the buffer state monitor, playback engine and PlayerImpl all receive it.
    this.drmManager = DoubleCheck.provider(BufferControllerFactory.create((Provider) eventEmitter, playerSettings, bufferingLoadControl));
    // The audio quality manager, audio track manager and subtitle controller are chained: each
    // later one receives the earlier one's provider, so these three lines must keep their order.
    this.subtitleRenderer = DoubleCheck.provider(LocalAudioQualityManagerFactory.create((Provider) eventEmitter, sourceResolver, deficiencyReporter, playerSettings, exoPlayer, adaptiveTrackSelector, trackSelectionFactory, handler));
    this.captionRenderer = DoubleCheck.provider(AudioTrackManagerFactory.create((Provider) eventEmitter, sourceResolver, deficiencyReporter, playerSettings, liveLatencyController, subtitleRenderer, exoPlayer, adaptiveTrackSelector));
    this.textTrackManager = DoubleCheck.provider(SubtitleControllerFactory.create((Provider) eventEmitter, sourceResolver, playerSettings, liveLatencyController, captionRenderer, exoPlayer, adaptiveTrackSelector));
    // The ContextHelper built from the context is also given to the video quality manager and to
    // each source's thumbnail service.
    this.clock = DoubleCheck.provider(ContextHelperFactory.create(context));
    this.thumbnailStore = DoubleCheck.provider(VideoQualityManagerFactory.create((Provider) eventEmitter, clock, sourceResolver, deficiencyReporter, playerSettings, exoPlayer, adaptiveTrackSelector, trackSelectionFactory, handler));
    this.adManager = AdManagerFactory.create(coreModuleParam);
    this.adBreakTracker = DoubleCheck.provider(DrmControllerFactory.create(exoPlayer, (Provider) eventEmitter));
    // Holds the VideoQualityTracker from the frame-rate tracker factory, fed by the ExoPlayer
    // wrapper, event bus and system time source; it is separate from the source graph's
    // thumbnailLoader field.
    this.thumbnailLoader = DoubleCheck.provider(FrameRateTrackerFactory.create(exoPlayer, (Provider) eventEmitter, systemTimeSource));
    this.mediaRouter = DoubleCheck.provider(PositionProviderFactory.create(liveLatencyController));
    // The VR source tracker feeds the VR controller, which in turn feeds the ServiceVrApi in
    // downloadHandler; all three are cached, so the playback engine and the VR API work against
    // the same controller.
    this.networkTracker = DoubleCheck.provider(VrSourceTrackerFactory.create(context, (Provider) eventEmitter, sourceResolver));
    this.vrController = DoubleCheck.provider(VrControllerFactory.create((Provider) eventEmitter, sourceResolver, networkTracker));
    this.downloadHandler = DoubleCheck.provider(ServiceVrApiFactory.create(vrController));
    this.playbackMonitor = DoubleCheck.provider(PlaybackPlaylistFactory.create(sourceResolver, sessionController));
    // The TimerService is built from the shared TimerProvider and settings, and the emsg handler
    // on the next line wraps that same cached service before the media source builder receives it.
    this.mediaCache = DoubleCheck.provider(TimerServiceFactory.create((Provider) eventEmitter, playerSettings, timerProvider));
    this.mediaSessionLoader = DoubleCheck.provider(EmsgHandlerFactory.create(mediaCache));
    // Created once and passed both to the media source builder and separately to the playback
    // engine, so both use the same DRM session provider.
    this.sessionStarter = DoubleCheck.provider(DrmSessionProviderFactory.create());
    this.playbackCoordinator = DoubleCheck.provider(MediaSourceBuilderFactory.create(context, playerSettings, deficiencyReporter, mediaSessionLoader, sessionStarter, handler));
    // Takes twenty-five providers, all of them assigned above, so this line must stay after every
    // one of them.
    this.playerController = DoubleCheck.provider(PlaybackEngineFactory.create(context, playerStateStore, (Provider) eventEmitter, playerSettings, deficiencyReporter, liveLatencyController, sessionController, drmManager, textTrackManager, captionRenderer, thumbnailStore, subtitleRenderer, adManager, adBreakTracker, thumbnailLoader, mediaRouter, vrController, downloadHandler, playbackMonitor, adaptiveTrackSelector, bandwidthMeter, playbackCoordinator, sessionStarter, exoPlayer, mediaCache));
    this.sessionTimer = DoubleCheck.provider(PlaylistTransitionDispatcherFactory.create(playerStateStore, exoPlayer, (Provider) eventEmitter, sourceResolver));
    // Built from the player state store, source resolver and the cached BufferController, so it
    // observes the same buffer controller that PlayerImpl receives.
    this.licenseRequester = DoubleCheck.provider(BufferStateMonitorFactory.create(playerStateStore, sourceResolver, drmManager));
    this.pipelineStatus = RemoteCastPlayerFactory.create(playerModuleParam);
    this.castSession = CastingControllerFactory.create(playerModuleParam);
    // Assembled after every provider it takes and cached, so getPlayer returns one instance;
    // PlayerImpl receives providers for the playback engine, event dispatcher, metadata manager
    // and buffer controller rather than the built objects.
    this.player = DoubleCheck.provider(PlayerImplFactory.create(config, handler, (Provider) eventEmitter, playerStateStore, sourceResolver, playerSettings, deficiencyReporter, licenseController, settingsModule, sourceManager, eventDispatcher, analyticsSession, playerController, sessionTimer, drmManager, licenseRequester, pipelineStatus, castSession));
    // castContext, assetManager and fileLoader are not taken by any player-level factory; only the
    // source graph reads them, so their factories run only when a source graph asks for them.
    this.castContext = CastSessionListenerFactory.create(playerModuleParam);
    this.assetManager = DoubleCheck.provider(AssetManagerFactory.create(androidModuleParam, context));
    this.fileLoader = DoubleCheck.provider(FileLoaderFactory.create());
  }

  /**
   * Checks each argument with Preconditions.checkNotNull, which throws NullPointerException on
   * null, before building fresh module instances, so a component never starts with a null context,
   * config or license key holder.
   */
  private static final class PlayerBuilder implements PlayerProvider.Factory {
    @Override
    public PlayerProvider create(Context context, PlayerConfig config,
        LicenseKeyHolder licenseKeyHolder) {
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(config);
      Preconditions.checkNotNull(licenseKeyHolder);
      return new PlayerComponent(new AndroidModule(), new NetworkModule(), new PlaybackModule(), new CoreModule(), new PlayerModule(), context, config, licenseKeyHolder);
    }
  }

  /**
   * Per-source graph: each instance owns cached providers for one source id and event sink, and
   * reads the enclosing PlayerComponent's private provider fields for shared objects. Its cached
   * objects live as long as this instance, so two sources, or two createSource calls with the same
   * id, get separate stores, trackers and SourceBundles.
   */
  private static final class SourceComponentImpl implements SourceComponent {
    /**
     * The fixed id given to createSource, passed to most per-source factories below.
     */
    private Provider<String> sourceId;

    private Provider<SourceStore> sourceStore;

    private Provider<SourceStateStore> sourceStateStore;

    private Provider<EventSink> eventSink;

    private Provider<SourceEventBus> eventBus;

    private Provider<DurationTracker> durationTracker;

    private Provider<SourceLifecycle> sourceLifecycle;

    private Provider<MediaSourceStateAggregator> sourceStateAggregator;

    private Provider<InMemoryThumbnailTimelineStore> thumbnailTimelineStore;

    private Provider<DefaultThumbnailLoader> thumbnailLoader;

    private Provider<h_2> playerCoreHolder;

    private Provider<DefaultThumbnailParser> thumbnailParser;

    private Provider<ThumbnailManager> thumbnailManager;

    private Provider<ThumbnailSession> playerSession;

    private Provider<DefaultThumbnailService> thumbnailService;

    /**
     * Two separate schedulers joined by combinedConfig; the SCTE translator gets secondaryConfig
     * and the HLS date-range controller gets primaryConfig, and since all three are cached, the
     * combined controller sees the same schedulers those two use.
     */
    private Provider<Scheduler<MetadataHolder>> secondaryConfig;

    private Provider<Scheduler<MetadataHolder>> primaryConfig;

    private Provider<ScheduleController<MetadataHolder>> combinedConfig;

    private Provider<SourceMetadataTracker> metadataTracker;

    private Provider<ScteMetadataTranslator> scteTranslator;

    private Provider<DefaultDateRangeTagParser> dateRangeTagParser;

    private Provider<DefaultDateRangeDurationResolver> durationResolver;

    private Provider<DefaultDateRangePlaylistParser> dateRangePlaylistParser;

    private Provider<HlsDateRangeController> hlsDateRangeController;

    private Provider<PlayerWindowListener> playerWindowListener;

    private Provider<BufferedLoaderFactory> bufferedLoaderFactory;

    private Provider<LocalBufferLevelProvider> localBufferLevelProvider;

    private Provider<PlaybackAwareBufferLevelProvider> playbackAwareBufferLevelProvider;

    private Provider<SourceBundle> sourceSession;

    /**
     * Enclosing component whose provider fields this graph reads; it is never reassigned.
     */
    private final PlayerComponent playerComponent;

    private final SourceComponentImpl self = this;

    /**
     * Wires everything during construction, so getSource can be called right after createSource
     * returns.
     */
    private SourceComponentImpl(PlayerComponent playerComponent, String id, EventSink sink) {
      this.playerComponent = playerComponent;

      initialize(id, sink);
    }

    @Override
    public SourceBundle getSource() {
      // The first call builds the SourceBundle; later calls return that same bundle.
      return sourceSession.get();
    }

    private void initialize(final String idParam, final EventSink sinkParam) {
      this.sourceId = InstanceFactory.create(idParam);
      this.sourceStore = DoubleCheck.provider(SourceStoreFactory.create(sourceId));
      // Layers this source's store on the player-wide state store, so per-source consumers share
      // one combined view while the player state stays shared across sources.
      this.sourceStateStore = DoubleCheck.provider(SourceStateStoreFactory.create(playerComponent.playerStateStore, sourceStore));
      this.eventSink = InstanceFactory.create(sinkParam);
      // Per-source event bus combining the caller's EventSink with the player's event bus.
      this.eventBus = DoubleCheck.provider(EventEmitterFactory.create(eventSink, playerComponent.eventEmitter));
      this.durationTracker = DoubleCheck.provider(DurationTrackerFactory.create(sourceId, eventBus, playerComponent.exoPlayer));
      this.sourceLifecycle = DoubleCheck.provider(SourceLifecycleFactory.create(sourceId, eventBus, sourceStateStore, playerComponent.sourceResolver));
      this.sourceStateAggregator = DoubleCheck.provider(MediaSourceStateAggregatorFactory.create(sourceId, playerComponent.scopeProvider, sourceLifecycle, playerComponent.exoPlayer));
      this.thumbnailTimelineStore = DoubleCheck.provider(InMemoryThumbnailTimelineStoreFactory.create());
      // Reaches into the player graph for assetManager and scopeProvider; both are cached there,
      // so every source's thumbnail loader shares them.
      this.thumbnailLoader = DoubleCheck.provider(DefaultThumbnailLoaderFactory.create(playerComponent.assetManager, playerComponent.scopeProvider));
      this.playerCoreHolder = DoubleCheck.provider(PlayerCoreHolderFactory.create());
      this.thumbnailParser = DoubleCheck.provider(DefaultThumbnailParserFactory.create(playerCoreHolder));
      // The same cached thumbnailLoader feeds both the manager and the thumbnail session, and the
      // thumbnail service takes both of those plus the timeline store.
      this.thumbnailManager = DoubleCheck.provider(ThumbnailManagerFactory.create(thumbnailLoader, thumbnailParser, playerComponent.deficiencyReporter));
      this.playerSession = DoubleCheck.provider(ThumbnailSessionFactory.create(playerComponent.scopeProvider, thumbnailLoader, playerComponent.deficiencyReporter, playerComponent.fileLoader));
      this.thumbnailService = DoubleCheck.provider(DefaultThumbnailServiceFactory.create(sourceId, playerComponent.scopeProvider, sourceStateStore, playerComponent.sourceResolver, playerComponent.exoPlayer, playerComponent.clock, playerComponent.deficiencyReporter, thumbnailTimelineStore, thumbnailManager, playerSession, playerComponent.fileLoader));
      this.secondaryConfig = DoubleCheck.provider(SecondaryConfigFactory.create());
      this.primaryConfig = DoubleCheck.provider(PrimaryConfigFactory.create());
      this.combinedConfig = DoubleCheck.provider(CombinedConfigFactory.create(secondaryConfig, primaryConfig));
      this.metadataTracker = DoubleCheck.provider(SourceMetadataTrackerFactory.create(sourceId, sourceStateStore, eventBus, playerComponent.exoPlayer));
      this.scteTranslator = DoubleCheck.provider(ScteMetadataTranslatorFactory.create(sourceId, playerComponent.scopeProvider, sourceStateStore, eventBus, playerComponent.exoPlayer, secondaryConfig));
      // Date-range parsing is chained: the tag parser and duration resolver feed the playlist
      // parser, which the HLS date-range controller receives along with primaryConfig.
      this.dateRangeTagParser = DoubleCheck.provider(DefaultDateRangeTagParserFactory.create(playerComponent.fileLoader));
      this.durationResolver = DoubleCheck.provider(DefaultDateRangeDurationResolverFactory.create());
      this.dateRangePlaylistParser = DoubleCheck.provider(DefaultDateRangePlaylistParserFactory.create(dateRangeTagParser, durationResolver));
      this.hlsDateRangeController = DoubleCheck.provider(HlsDateRangeControllerFactory.create(sourceId, playerComponent.scopeProvider, sourceStateStore, eventBus, playerComponent.exoPlayer, primaryConfig, dateRangePlaylistParser, playerComponent.deficiencyReporter));
      this.playerWindowListener = DoubleCheck.provider(PlayerWindowListenerFactory.create(sourceId, sourceStateStore, playerComponent.exoPlayer));
      // Cached per source, created from player settings, and passed both to the local buffer level
      // provider and directly to the SourceBundle, so both use one instance.
      this.bufferedLoaderFactory = DoubleCheck.provider(BufferedLoaderFactoryFactory.create(playerComponent.playerSettings));
      this.localBufferLevelProvider = DoubleCheck.provider(LocalBufferLevelProviderFactory.create(sourceId, sourceStateStore, playerComponent.liveLatencyController, durationTracker, playerComponent.bufferingLoadControl, bufferedLoaderFactory, playerComponent.exoPlayer));
      // Wraps the local buffer level provider, which depends on the player-level live latency
      // controller and load control and on this source's duration tracker.
      this.playbackAwareBufferLevelProvider = DoubleCheck.provider(PlaybackAwareBufferLevelProviderFactory.create(sourceStateStore, localBufferLevelProvider));
      // Final assembly; it takes thirteen providers, all assigned above, including castContext
      // from the player graph, which is uncached there, so each of its get() calls goes back to
      // the player module.
      this.sourceSession = DoubleCheck.provider(SourceBundleFactory.create(playerComponent.exoPlayer, sourceStateStore, playerComponent.castContext, durationTracker, sourceStateAggregator, thumbnailService, combinedConfig, metadataTracker, scteTranslator, hlsDateRangeController, playerWindowListener, bufferedLoaderFactory, playbackAwareBufferLevelProvider));
    }
  }

  /**
   * Holds one PlayerComponent and creates a new SourceComponentImpl for each createSource call
   * after null-checking the id and sink; nothing is cached here, so repeated calls, even with the
   * same id, build independent source graphs.
   */
  private static final class SourceComponentBuilder implements SourceComponent.Factory {
    private final PlayerComponent playerComponent;

    private SourceComponentBuilder(PlayerComponent playerComponent) {
      this.playerComponent = playerComponent;
    }

    @Override
    public SourceComponent createSource(String idParam, EventSink sinkParam) {
      Preconditions.checkNotNull(idParam);
      Preconditions.checkNotNull(sinkParam);
      return new SourceComponentImpl(playerComponent, idParam, sinkParam);
    }
  }
}
