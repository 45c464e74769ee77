/*
 * Wires one player's object graph from Dagger providers and hands out the root player plus
 * per-source graphs. The public factory null-checks the context, config and license key holder,
 * then the private constructor runs initialize, which only builds providers. DoubleCheck wrapping
 * defers each object's construction to its first get() and then returns that same instance for the
 * life of the component, so the first getPlayer call is where the player is actually built. Each
 * createSource call builds a fresh SourceComponent with its own per-source objects. Those objects
 * reach back through this component's fields, so the engine, store, event bus, scope and other
 * player-level objects stay shared across all sources.
 */
package com.bitmovin.player.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import javax.inject.Provider;
import com.bitmovin.player.DefaultPlayer;
import com.bitmovin.player.DefaultPlayer_Factory;
import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.buffer.BufferApi;
import com.bitmovin.player.buffer.BufferApi_Factory;
import com.bitmovin.player.buffer.BufferController;
import com.bitmovin.player.buffer.BufferController_Factory;
import com.bitmovin.player.buffer.BufferLevelService;
import com.bitmovin.player.buffer.BufferLevelService_Factory;
import com.bitmovin.player.buffer.SourceBufferApi;
import com.bitmovin.player.buffer.SourceBufferApi_Factory;
import com.bitmovin.player.buffer.SourceBufferTracker;
import com.bitmovin.player.buffer.SourceBufferTracker_Factory;
import com.bitmovin.player.casting.CastLatencySync;
import com.bitmovin.player.casting.CastLatencySync_Factory;
import com.bitmovin.player.casting.CastMediaLoader;
import com.bitmovin.player.casting.CastMediaLoader_Factory;
import com.bitmovin.player.casting.CastMessageChannel;
import com.bitmovin.player.casting.CastMessageChannel_Factory;
import com.bitmovin.player.casting.CastPlayerSwitcher;
import com.bitmovin.player.casting.CastPlayerSwitcher_Factory;
import com.bitmovin.player.casting.CastRemoteClient;
import com.bitmovin.player.casting.CastRemoteClient_Factory;
import com.bitmovin.player.casting.CastSessionListener;
import com.bitmovin.player.casting.CastSessionListener_Factory;
import com.bitmovin.player.casting.CastSessionTracker;
import com.bitmovin.player.casting.CastSessionTracker_Factory;
import com.bitmovin.player.casting.CastStateSync;
import com.bitmovin.player.casting.CastStateSync_Factory;
import com.bitmovin.player.core.ConfigService;
import com.bitmovin.player.core.ConfigService_Factory;
import com.bitmovin.player.core.HttpService;
import com.bitmovin.player.core.HttpService_Factory;
import com.bitmovin.player.core.LicenseKeyHolder;
import com.bitmovin.player.core.LocalPlaybackService;
import com.bitmovin.player.core.LocalPlaybackService_Factory;
import com.bitmovin.player.core.LocalPlaybackSession;
import com.bitmovin.player.core.LocalPlaybackSession_Factory;
import com.bitmovin.player.core.PlaybackRouter;
import com.bitmovin.player.core.PlaybackRouter_Factory;
import com.bitmovin.player.core.PlaybackService;
import com.bitmovin.player.core.RemotePlaybackService;
import com.bitmovin.player.core.RemotePlaybackService_Factory;
import com.bitmovin.player.core.RemotePlaybackSession;
import com.bitmovin.player.core.RemotePlaybackSession_Factory;
import com.bitmovin.player.core.SourceBundle;
import com.bitmovin.player.core.SourceBundle_Factory;
import com.bitmovin.player.core.SourceStateService;
import com.bitmovin.player.core.SourceStateService_Factory;
import com.bitmovin.player.core.StateEventBridge;
import com.bitmovin.player.core.StateEventBridge_Factory;
import com.bitmovin.player.core.StateService;
import com.bitmovin.player.core.StateService_Factory;
import com.bitmovin.player.core.licensing.LicensingService;
import com.bitmovin.player.core.licensing.LicensingService_Factory;
import com.bitmovin.player.core.settings.SettingsService;
import com.bitmovin.player.core.settings.SettingsService_Factory;
import com.bitmovin.player.core.state.PlaybackStateHolder;
import com.bitmovin.player.core.state.PlaybackStateHolder_Factory;
import com.bitmovin.player.core.state.PlayerStateHolder;
import com.bitmovin.player.core.state.PlayerStateHolder_Factory;
import com.bitmovin.player.core.state.SessionStateHolder;
import com.bitmovin.player.core.state.SessionStateHolder_Factory;
import com.bitmovin.player.core.state.SourceStateHolder;
import com.bitmovin.player.core.state.SourceStateHolder_Factory;
import com.bitmovin.player.core.state.SourceStore;
import com.bitmovin.player.core.state.SourceStore_Factory;
import com.bitmovin.player.core.state.Store;
import com.bitmovin.player.core.state.Store_Factory;
import com.bitmovin.player.core.time.RemoteTimeService;
import com.bitmovin.player.core.time.RemoteTimeService_Factory;
import com.bitmovin.player.core.time.SourceTimeTracker;
import com.bitmovin.player.core.time.SourceTimeTracker_Factory;
import com.bitmovin.player.core.time.SourceTimeline;
import com.bitmovin.player.core.time.SourceTimeline_Factory;
import com.bitmovin.player.core.time.TimeService;
import com.bitmovin.player.core.time.TimeService_Factory;
import com.bitmovin.player.core.time.sync.SyncClock;
import com.bitmovin.player.core.time.sync.SyncClock_Factory;
import com.bitmovin.player.core.time.sync.SyncService;
import com.bitmovin.player.core.time.sync.SyncService_Factory;
import com.bitmovin.player.di.modules.AndroidModule;
import com.bitmovin.player.di.module.AndroidModule_ProvideAssetManagerFactory;
import com.bitmovin.player.di.module.AndroidModule_ProvideHandlerFactory;
import com.bitmovin.player.di.module.AndroidModule_ProvideLooperFactory;
import com.bitmovin.player.di.module.AndroidModule_ProvideSharedPreferencesFactory;
import com.bitmovin.player.di.modules.CastModule;
import com.bitmovin.player.di.module.CastModule_ProvideCastFrameworkFactory;
import com.bitmovin.player.di.module.PlatformModule;
import com.bitmovin.player.di.module.PlatformModule_ProvidePlatformConfigFactory;
import com.bitmovin.player.di.module.PlaybackModule_ProvideLocalPlaybackServiceFactory;
import com.bitmovin.player.di.module.PlaybackModule_ProvideRemotePlaybackServiceFactory;
import com.bitmovin.player.di.module.SourceModule_ProvideCueDecoderFactory;
import com.bitmovin.player.di.module.SourceModule_ProvideDateRangeQueueFactory;
import com.bitmovin.player.di.module.SourceModule_ProvideEngineMetadataQueueFactory;
import com.bitmovin.player.di.module.SourceModule_ProvideMergedMetadataQueueFactory;
import com.bitmovin.player.di.module.SourceModule_ProvideSourceEventBusFactory;
import com.bitmovin.player.drm.DrmService;
import com.bitmovin.player.drm.DrmService_Factory;
import com.bitmovin.player.drm.DrmSessionManagerRegistry;
import com.bitmovin.player.drm.DrmSessionManagerRegistry_Factory;
import com.bitmovin.player.core.PlaybackEngine;
import com.bitmovin.player.engine.PlaybackEngine_Factory;
import com.bitmovin.player.engine.RendererSet;
import com.bitmovin.player.engine.RendererSet_Factory;
import com.bitmovin.player.engine.load.LoadControlConfig;
import com.bitmovin.player.engine.load.LoadControlConfig_Factory;
import com.bitmovin.player.engine.selection.AdaptiveSelection;
import com.bitmovin.player.engine.selection.AdaptiveSelection_Builder_Factory;
import com.bitmovin.player.engine.selection.TrackSelectorService;
import com.bitmovin.player.engine.selection.TrackSelectorService_Factory;
import com.bitmovin.player.engine.source.MediaSourceFactory;
import com.bitmovin.player.engine.source.MediaSourceFactory_Factory;
import com.bitmovin.player.engine.source.SourceEngineConfig;
import com.bitmovin.player.engine.source.SourceEngineConfig_Factory;
import com.bitmovin.player.engine.source.SourceLoader;
import com.bitmovin.player.engine.source.SourceLoader_Factory;
import com.bitmovin.player.engine.source.live.LiveOffsetSource;
import com.bitmovin.player.engine.source.live.LiveOffsetSource_Factory;
import com.bitmovin.player.event.EventBus;
import com.bitmovin.player.event.EventBus_Factory;
import com.bitmovin.player.event.MainThreadDispatcher;
import com.bitmovin.player.event.MainThreadDispatcher_Factory;
import com.bitmovin.player.event.SourceEventBus;
import com.bitmovin.player.event.SourceEventListener;
import com.bitmovin.player.core.time.LatencyController;
import com.bitmovin.player.latency.LatencyController_Factory;
import com.bitmovin.player.latency.LocalLatencyApi;
import com.bitmovin.player.latency.LocalLatencyApi_Factory;
import com.bitmovin.player.latency.RemoteLatencyApi;
import com.bitmovin.player.latency.RemoteLatencyApi_Factory;
import com.bitmovin.player.metadata.EngineMetadataObserver;
import com.bitmovin.player.metadata.EngineMetadataObserver_Factory;
import com.bitmovin.player.metadata.MetadataEntry;
import com.bitmovin.player.metadata.MetadataForwarder;
import com.bitmovin.player.metadata.MetadataForwarder_Factory;
import com.bitmovin.player.metadata.MetadataService;
import com.bitmovin.player.metadata.MetadataService_Factory;
import com.bitmovin.player.metadata.daterange.AttributeParser;
import com.bitmovin.player.metadata.daterange.AttributeParser_Factory;
import com.bitmovin.player.hls.daterange.DateRangeParser;
import com.bitmovin.player.metadata.daterange.DateRangeParser_Factory;
import com.bitmovin.player.metadata.daterange.DateRangeService;
import com.bitmovin.player.metadata.daterange.DateRangeService_Factory;
import com.bitmovin.player.metadata.daterange.TagParser;
import com.bitmovin.player.metadata.daterange.TagParser_Factory;
import com.bitmovin.player.platform.PlatformConfig;
import com.bitmovin.player.seek.SeekService;
import com.bitmovin.player.seek.SeekService_Factory;
import com.bitmovin.player.track.audio.AudioTrackService;
import com.bitmovin.player.track.audio.AudioTrackService_Factory;
import com.bitmovin.player.track.audio.RemoteAudioTrackService;
import com.bitmovin.player.track.audio.RemoteAudioTrackService_Factory;
import com.bitmovin.player.track.audio.quality.AudioQualityService;
import com.bitmovin.player.track.audio.quality.AudioQualityService_Factory;
import com.bitmovin.player.track.audio.quality.RemoteAudioQualityService;
import com.bitmovin.player.track.audio.quality.RemoteAudioQualityService_Factory;
import com.bitmovin.player.track.subtitle.RemoteSubtitleService;
import com.bitmovin.player.track.subtitle.RemoteSubtitleService_Factory;
import com.bitmovin.player.track.subtitle.SubtitleService;
import com.bitmovin.player.track.subtitle.SubtitleService_Factory;
import com.bitmovin.player.track.text.SourceTextService;
import com.bitmovin.player.track.text.SourceTextService_Factory;
import com.bitmovin.player.track.text.TextCueStore;
import com.bitmovin.player.track.text.TextCueStore_Factory;
import com.bitmovin.player.track.text.TextFileLoader;
import com.bitmovin.player.track.text.TextFileLoader_Factory;
import com.bitmovin.player.track.text.external.ExternalTextLoader;
import com.bitmovin.player.track.text.external.ExternalTextLoader_Factory;
import com.bitmovin.player.track.text.parser.CueLoader;
import com.bitmovin.player.track.text.parser.CueLoader_Factory;
import com.bitmovin.player.track.text.parser.CueParser;
import com.bitmovin.player.track.text.parser.CueParser_Factory;
import com.bitmovin.player.track.video.quality.FrameRateService;
import com.bitmovin.player.track.video.quality.FrameRateService_Factory;
import com.bitmovin.player.track.video.quality.RemoteVideoQualityService;
import com.bitmovin.player.track.video.quality.RemoteVideoQualityService_Factory;
import com.bitmovin.player.track.video.quality.VideoQualityService;
import com.bitmovin.player.track.video.quality.VideoQualityService_Factory;
import com.bitmovin.player.util.BackgroundExecutor;
import com.bitmovin.player.util.BackgroundExecutor_Factory;
import com.bitmovin.player.util.DisplayInfoProvider;
import com.bitmovin.player.util.DisplayInfoProvider_Factory;
import com.bitmovin.player.util.EventQueue;
import com.bitmovin.player.util.MergedEventQueue;
import com.bitmovin.player.util.ScopeProvider;
import com.bitmovin.player.util.ScopeProvider_Factory;
import com.bitmovin.player.util.SystemTimeSource;
import com.bitmovin.player.util.SystemTimeSource_Factory;
import com.bitmovin.player.util.UrlLoader;
import com.bitmovin.player.util.UrlLoader_Factory;
import com.bitmovin.player.vr.LocalVrApi;
import com.bitmovin.player.vr.LocalVrApi_Factory;
import com.bitmovin.player.vr.RemoteVrApi;
import com.bitmovin.player.vr.RemoteVrApi_Factory;
import com.bitmovin.player.vr.VrRenderController;
import com.bitmovin.player.vr.VrRenderController_Factory;
import com.bitmovin.player.vr.sensor.OrientationSensor;
import com.bitmovin.player.vr.sensor.OrientationSensor_Factory;
import com.bitmovin.player.warning.WarningReporter;
import com.bitmovin.player.warning.WarningReporter_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

/**
 * Dependency graph of a single player instance; source-scoped graphs are created through
 * {@link #getSourceComponentFactory()}.
 */
public final class PlayerComponent4 implements PlayerComponentJ {
    /**
     * One memoized engine per component, built from the context, handler, track selector service,
     * renderer set, load-control config and config service. Time, latency, metadata, track, DRM
     * and frame-rate services and every source graph receive this same provider, so they all
     * observe one engine instance.
     */
    private Provider<PlaybackEngine> engineProvider;
    private Provider<SyncClock> syncClockProvider;
    private Provider<TimeService> timeServiceProvider;
    private Provider<BackgroundExecutor> backgroundExecutorProvider;
    /**
     * Created by the cast module from the background executor and context. The session tracker,
     * message channel, remote client and both remote playback classes share this one memoized
     * provider.
     */
    private Provider<com.google.android.gms.cast.framework.a_2> castFrameworkProvider;
    private Provider<CastSessionTracker> castSessionTrackerProvider;
    private Provider<LatencyController> latencyControllerProvider;
    private Provider<CastLatencySync> castLatencySyncProvider;
    private Provider<CastSessionListener> castSessionListenerProvider;
    private Provider<MainThreadDispatcher> mainThreadDispatcherProvider;
    private Provider<CastMessageChannel> castMessageChannelProvider;
    private Provider<CastRemoteClient> castRemoteClientProvider;
    private Provider<RemoteTimeService> remoteTimeServiceProvider;
    /**
     * The concrete local service, kept apart from localPlaybackServiceProvider because the module
     * derives the PlaybackService-typed binding from it plus the time service.
     */
    private Provider<LocalPlaybackService> localPlaybackProvider;
    /**
     * PlaybackService-typed view of local playback. The router, local latency API, local session
     * and cast switcher receive this provider, not the concrete one.
     */
    private Provider<PlaybackService> localPlaybackServiceProvider;
    private Provider<CastMediaLoader> castMediaLoaderProvider;
    private Provider<RemotePlaybackService> remotePlaybackProvider;
    /**
     * PlaybackService-typed view of remote playback, derived by the module from the concrete
     * remote service and the remote time service. It is consumed by the router, the remote latency
     * API and the remote session.
     */
    private Provider<PlaybackService> remotePlaybackServiceProvider;
    private Provider<PlaybackRouter> playbackRouterProvider;
    private Provider<MetadataService> metadataServiceProvider;
    private Provider<BufferController> bufferControllerProvider;
    private Provider<AudioQualityService> audioQualityServiceProvider;
    private Provider<AudioTrackService> audioTrackServiceProvider;
    private Provider<SubtitleService> subtitleServiceProvider;
    private Provider<DisplayInfoProvider> displayInfoProvider;
    private Provider<VideoQualityService> videoQualityServiceProvider;
    /**
     * Unlike almost every other binding here, this provider is not wrapped in DoubleCheck. Each
     * get() goes back to the platform module factory instead of returning a cached instance.
     */
    private Provider<PlatformConfig> platformConfigProvider;
    private Provider<PlayerConfig> playerConfigProvider;
    private Provider<DrmService> drmServiceProvider;
    private Provider<Context> contextProvider;
    private Provider<FrameRateService> frameRateServiceProvider;
    private Provider<Looper> looperProvider;
    private Provider<SeekService> seekServiceProvider;
    private Provider<Handler> handlerProvider;
    private Provider<OrientationSensor> orientationSensorProvider;
    private Provider<EventBus> eventBusProvider;
    private Provider<VrRenderController> vrRenderControllerProvider;
    private Provider<PlayerStateHolder> playerStateHolderProvider;
    private Provider<LocalVrApi> localVrApiProvider;
    private Provider<PlaybackStateHolder> playbackStateHolderProvider;
    private Provider<LocalLatencyApi> localLatencyApiProvider;
    private Provider<SessionStateHolder> sessionStateHolderProvider;
    private Provider<SyncService> syncServiceProvider;
    /**
     * Player-wide store that combines the player, playback and session state holders. Each source
     * graph layers a SourceStore over this same instance.
     */
    private Provider<Store> storeProvider;
    private Provider<LiveOffsetSource> liveOffsetSourceProvider;
    private Provider<StateEventBridge> stateEventBridgeProvider;
    private Provider<DrmSessionManagerRegistry> drmSessionManagerRegistryProvider;
    private Provider<StateService> stateServiceProvider;
    private Provider<MediaSourceFactory> mediaSourceFactoryProvider;
    private Provider<ConfigService> configServiceProvider;
    private Provider<LocalPlaybackSession> localPlaybackSessionProvider;
    private Provider<WarningReporter> warningReporterProvider;
    private Provider<BufferApi> bufferApiProvider;
    /**
     * Shared scope handed to HTTP, licensing, settings, routing, metadata and cast loading, and
     * also to every source graph's loaders and services.
     */
    private Provider<ScopeProvider> scopeProvider;
    private Provider<RemoteSubtitleService> remoteSubtitleServiceProvider;
    private Provider<LicenseKeyHolder> licenseKeyHolderProvider;
    private Provider<RemoteAudioTrackService> remoteAudioTrackServiceProvider;
    private Provider<HttpService> httpServiceProvider;
    private Provider<RemoteVideoQualityService> remoteVideoQualityServiceProvider;
    private Provider<LicensingService> licensingServiceProvider;
    private Provider<RemoteAudioQualityService> remoteAudioQualityServiceProvider;
    private Provider<SharedPreferences> sharedPreferencesProvider;
    private Provider<RemoteVrApi> remoteVrApiProvider;
    private Provider<SystemTimeSource> timeSourceProvider;
    private Provider<RemoteLatencyApi> remoteLatencyApiProvider;
    private Provider<SettingsService> settingsServiceProvider;
    private Provider<CastStateSync> castStateSyncProvider;
    private Provider<BufferLevelService> bufferLevelServiceProvider;
    private Provider<RemotePlaybackSession> remotePlaybackSessionProvider;
    private Provider<AdaptiveSelection.Builder> adaptiveSelectionBuilderProvider;
    private Provider<CastPlayerSwitcher> castPlayerSwitcherProvider;
    private Provider<TrackSelectorService> trackSelectorServiceProvider;
    private Provider<DefaultPlayer> playerProvider;
    private Provider<RendererSet> rendererSetProvider;
    private Provider<AssetManager> assetManagerProvider;
    private Provider<LoadControlConfig> loadControlConfigProvider;
    private Provider<UrlLoader> urlLoaderProvider;
    /**
     * Reference handed to each SourceComponentFactory, so every source graph it produces reads
     * this component's provider fields.
     */
    private final PlayerComponent4 self = this;

    /**
     * The first call constructs DefaultPlayer through its DoubleCheck provider, and later calls
     * return that same instance.
     */
    @Override
    public Player getPlayer() {
        return playerProvider.get();
    }

    /**
     * Only PlayerComponentFactory calls this constructor, after it has null-checked the three
     * caller-supplied values. All providers are assigned before the constructor returns.
     */
    private PlayerComponent4(AndroidModule androidModule, PlatformModule platformModule, CastModule castModule,
            Context context, PlayerConfig playerConfig, LicenseKeyHolder licenseKeyHolder) {
        initialize(androidModule, platformModule, castModule, context, playerConfig, licenseKeyHolder);
    }

    /**
     * Assigns providers in dependency order: each _Factory.create receives provider fields by
     * value, so a field must already be assigned when it is passed. Moving a line above the one
     * that assigns its inputs would hand a null provider to that factory. No object is constructed
     * here, because DoubleCheck only calls the wrapped factory on its first get().
     */
    private void initialize(AndroidModule androidModule, PlatformModule platformModule, CastModule castModule,
            Context context, PlayerConfig playerConfig, LicenseKeyHolder licenseKeyHolder) {
        // Caller-supplied values are wrapped as providers that return the same object on every
        // get(), so they can be fed to factories like any other binding.
        playerConfigProvider = InstanceFactory.create(playerConfig);
        contextProvider = InstanceFactory.create(context);
        // Looper, handler and event bus form a chain. The handler is built on the module-provided
        // looper, and the bus posts through that handler. Many later services take the handler or
        // the bus, so these three come first.
        looperProvider = DoubleCheck.provider(AndroidModule_ProvideLooperFactory.create(androidModule, contextProvider));
        handlerProvider = DoubleCheck.provider(AndroidModule_ProvideHandlerFactory.create(androidModule, looperProvider));
        eventBusProvider = DoubleCheck.provider(EventBus_Factory.create(handlerProvider));
        // The three state holders take no inputs and are memoized separately so the Store below,
        // and anything else injected with them, sees the same holder objects.
        playerStateHolderProvider = DoubleCheck.provider(PlayerStateHolder_Factory.create());
        playbackStateHolderProvider = DoubleCheck.provider(PlaybackStateHolder_Factory.create());
        sessionStateHolderProvider = DoubleCheck.provider(SessionStateHolder_Factory.create());
        // Combines the three holders. Store is then the most widely shared dependency, reaching
        // state, time, playback, metadata, latency, cast and source-level objects.
        storeProvider = DoubleCheck.provider(Store_Factory.create(playerStateHolderProvider, playbackStateHolderProvider,
                sessionStateHolderProvider));
        // The bridge links the event bus to the store, and the state service is built on both. The
        // state service has to exist before the buffer level, cast, track and VR services that
        // take it.
        stateEventBridgeProvider = DoubleCheck.provider(StateEventBridge_Factory.create(eventBusProvider, storeProvider));
        stateServiceProvider = DoubleCheck.provider(StateService_Factory.create(storeProvider, stateEventBridgeProvider));
        // Combines the context with the caller's PlayerConfig. Most services read configuration
        // through this memoized ConfigService rather than the raw PlayerConfig provider, which
        // only ConfigService and DefaultPlayer receive.
        configServiceProvider = DoubleCheck.provider(ConfigService_Factory.create(contextProvider, playerConfigProvider));
        warningReporterProvider = DoubleCheck.provider(WarningReporter_Factory.create(contextProvider, eventBusProvider));
        scopeProvider = DoubleCheck.provider(ScopeProvider_Factory.create());
        licenseKeyHolderProvider = InstanceFactory.create(licenseKeyHolder);
        httpServiceProvider = DoubleCheck.provider(HttpService_Factory.create(scopeProvider));
        // Licensing depends on the scope, bus, license key holder, config, warning reporter and
        // HTTP service, so all six are assigned above it.
        licensingServiceProvider = DoubleCheck.provider(LicensingService_Factory.create(scopeProvider, eventBusProvider,
                licenseKeyHolderProvider, configServiceProvider, warningReporterProvider, httpServiceProvider));
        // Shared preferences come from the Android module using the context and are consumed only
        // by the settings service.
        sharedPreferencesProvider = DoubleCheck.provider(
                AndroidModule_ProvideSharedPreferencesFactory.create(androidModule, contextProvider));
        timeSourceProvider = DoubleCheck.provider(SystemTimeSource_Factory.create());
        // Settings gets the same HTTP service and license key holder as licensing, plus shared
        // preferences and the system time source.
        settingsServiceProvider = DoubleCheck.provider(SettingsService_Factory.create(scopeProvider, storeProvider,
                eventBusProvider, licenseKeyHolderProvider, configServiceProvider, sharedPreferencesProvider,
                httpServiceProvider, timeSourceProvider));
        // Buffer level tracking is fed only by the state service. The time service then takes it
        // as an input.
        bufferLevelServiceProvider = DoubleCheck.provider(BufferLevelService_Factory.create(stateServiceProvider));
        // One memoized AdaptiveSelection.Builder is shared by the track selector, audio quality
        // and video quality services, so all three configure the same builder instance.
        adaptiveSelectionBuilderProvider = DoubleCheck.provider(AdaptiveSelection_Builder_Factory.create());
        trackSelectorServiceProvider = DoubleCheck.provider(
                TrackSelectorService_Factory.create(adaptiveSelectionBuilderProvider));
        rendererSetProvider = DoubleCheck.provider(RendererSet_Factory.create());
        loadControlConfigProvider = DoubleCheck.provider(LoadControlConfig_Factory.create());
        // The engine sits after the track selector, renderer set and load-control config because
        // its factory receives all three. The renderer set is the same instance later given to the
        // buffer controller and to each source's buffer tracker.
        engineProvider = DoubleCheck.provider(PlaybackEngine_Factory.create(contextProvider, handlerProvider,
                trackSelectorServiceProvider, rendererSetProvider, loadControlConfigProvider, configServiceProvider));
        // The sync clock is memoized so the time service here and the sync service below share one
        // clock.
        syncClockProvider = DoubleCheck.provider(SyncClock_Factory.create());
        // The time service needs the engine and buffer level service, so it follows both. Local
        // playback, the router, metadata, audio, subtitle, seek and buffer tracking all depend on
        // it.
        timeServiceProvider = DoubleCheck.provider(TimeService_Factory.create(storeProvider, eventBusProvider,
                configServiceProvider, bufferLevelServiceProvider, engineProvider, syncClockProvider,
                timeSourceProvider));
        // The background executor is shared between the cast framework binding and the cast media
        // loader.
        backgroundExecutorProvider = DoubleCheck.provider(BackgroundExecutor_Factory.create());
        castFrameworkProvider = DoubleCheck.provider(CastModule_ProvideCastFrameworkFactory.create(castModule,
                backgroundExecutorProvider, contextProvider));
        // Cast wiring runs in dependency order: session tracker, latency controller and latency
        // sync, then the session listener built on the tracker and sync, then the message channel
        // on top of the listener.
        castSessionTrackerProvider = DoubleCheck.provider(CastSessionTracker_Factory.create(castFrameworkProvider,
                eventBusProvider, stateServiceProvider));
        // The latency controller is built here rather than with the other local services because
        // the cast latency sync, the player and every source bundle depend on it or on its sync.
        latencyControllerProvider = DoubleCheck.provider(LatencyController_Factory.create(storeProvider, engineProvider,
                eventBusProvider, stateServiceProvider));
        castLatencySyncProvider = DoubleCheck.provider(CastLatencySync_Factory.create(eventBusProvider,
                latencyControllerProvider));
        castSessionListenerProvider = DoubleCheck.provider(CastSessionListener_Factory.create(castSessionTrackerProvider,
                castLatencySyncProvider));
        // The main-thread dispatcher wraps the shared handler and is consumed by the message
        // channel.
        mainThreadDispatcherProvider = DoubleCheck.provider(MainThreadDispatcher_Factory.create(handlerProvider));
        castMessageChannelProvider = DoubleCheck.provider(CastMessageChannel_Factory.create(castFrameworkProvider,
                castSessionListenerProvider, mainThreadDispatcherProvider, eventBusProvider, handlerProvider));
        // The remote client combines the cast framework, handler, state service, message channel
        // and session tracker. Remote time, the media loader, every remote track service and the
        // cast state sync go through it.
        castRemoteClientProvider = DoubleCheck.provider(CastRemoteClient_Factory.create(castFrameworkProvider,
                handlerProvider, stateServiceProvider, castMessageChannelProvider, castSessionTrackerProvider));
        remoteTimeServiceProvider = DoubleCheck.provider(RemoteTimeService_Factory.create(castRemoteClientProvider,
                eventBusProvider, configServiceProvider));
        // The local playback service takes the store, bus, config, warnings, time service, engine
        // and state service. It must exist before its PlaybackService view on the next statement.
        localPlaybackProvider = DoubleCheck.provider(LocalPlaybackService_Factory.create(storeProvider, eventBusProvider,
                configServiceProvider, warningReporterProvider, timeServiceProvider, engineProvider,
                stateServiceProvider));
        localPlaybackServiceProvider = DoubleCheck.provider(PlaybackModule_ProvideLocalPlaybackServiceFactory.create(
                localPlaybackProvider, timeServiceProvider));
        // The cast media loader runs on the shared background executor and scope. It feeds remote
        // playback, the remote session and the cast player switcher.
        castMediaLoaderProvider = DoubleCheck.provider(CastMediaLoader_Factory.create(castRemoteClientProvider,
                backgroundExecutorProvider, scopeProvider, stateServiceProvider));
        // Remote playback combines the cast framework, remote client, media loader and handler
        // with the shared store, bus and config. Its PlaybackService view on the next statement is
        // built from it.
        remotePlaybackProvider = DoubleCheck.provider(RemotePlaybackService_Factory.create(storeProvider,
                stateServiceProvider, castFrameworkProvider, castRemoteClientProvider, castMediaLoaderProvider,
                handlerProvider, eventBusProvider, configServiceProvider));
        remotePlaybackServiceProvider = DoubleCheck.provider(PlaybackModule_ProvideRemotePlaybackServiceFactory.create(
                remotePlaybackProvider, remoteTimeServiceProvider));
        // The router receives both playback services and both time services, so it can use the
        // local or remote path. Both views must therefore be assigned first.
        playbackRouterProvider = DoubleCheck.provider(PlaybackRouter_Factory.create(scopeProvider, storeProvider,
                eventBusProvider, timeServiceProvider, remoteTimeServiceProvider, localPlaybackServiceProvider,
                remotePlaybackServiceProvider));
        metadataServiceProvider = DoubleCheck.provider(MetadataService_Factory.create(scopeProvider, storeProvider,
                eventBusProvider, stateServiceProvider, engineProvider, timeServiceProvider));
        // The buffer controller shares the engine's renderer set and is later given to the local
        // session, BufferApi and the player.
        bufferControllerProvider = DoubleCheck.provider(BufferController_Factory.create(eventBusProvider,
                configServiceProvider, rendererSetProvider));
        // Audio quality, audio track and subtitle services form a chain. Audio track takes audio
        // quality, and subtitles take audio track, so their order cannot be swapped.
        audioQualityServiceProvider = DoubleCheck.provider(AudioQualityService_Factory.create(eventBusProvider,
                stateServiceProvider, warningReporterProvider, configServiceProvider, engineProvider,
                trackSelectorServiceProvider, adaptiveSelectionBuilderProvider, handlerProvider));
        audioTrackServiceProvider = DoubleCheck.provider(AudioTrackService_Factory.create(eventBusProvider,
                stateServiceProvider, warningReporterProvider, configServiceProvider, timeServiceProvider,
                audioQualityServiceProvider, engineProvider, trackSelectorServiceProvider));
        subtitleServiceProvider = DoubleCheck.provider(SubtitleService_Factory.create(eventBusProvider,
                stateServiceProvider, configServiceProvider, timeServiceProvider, audioTrackServiceProvider,
                engineProvider, trackSelectorServiceProvider));
        displayInfoProvider = DoubleCheck.provider(DisplayInfoProvider_Factory.create(contextProvider));
        // Video quality adds display information from the context to the same engine, track
        // selector, shared adaptive builder and handler used by audio quality.
        videoQualityServiceProvider = DoubleCheck.provider(VideoQualityService_Factory.create(eventBusProvider,
                displayInfoProvider, stateServiceProvider, warningReporterProvider, configServiceProvider,
                engineProvider, trackSelectorServiceProvider, adaptiveSelectionBuilderProvider, handlerProvider));
        platformConfigProvider = PlatformModule_ProvidePlatformConfigFactory.create(platformModule);
        // DRM and frame-rate services both observe the shared engine and bus. Frame rate also uses
        // the system time source.
        drmServiceProvider = DoubleCheck.provider(DrmService_Factory.create(engineProvider, eventBusProvider));
        frameRateServiceProvider = DoubleCheck.provider(FrameRateService_Factory.create(engineProvider,
                eventBusProvider, timeSourceProvider));
        // The seek service is built only on the time service and is shared by the local and remote
        // sessions.
        seekServiceProvider = DoubleCheck.provider(SeekService_Factory.create(timeServiceProvider));
        // Orientation sensor, VR render controller and local VR API form a chain, each built on
        // the previous one.
        orientationSensorProvider = DoubleCheck.provider(OrientationSensor_Factory.create(contextProvider,
                eventBusProvider, stateServiceProvider));
        vrRenderControllerProvider = DoubleCheck.provider(VrRenderController_Factory.create(eventBusProvider,
                stateServiceProvider, orientationSensorProvider));
        localVrApiProvider = DoubleCheck.provider(LocalVrApi_Factory.create(vrRenderControllerProvider));
        // The local latency API combines the state service with the local PlaybackService view.
        localLatencyApiProvider = DoubleCheck.provider(LocalLatencyApi_Factory.create(stateServiceProvider,
                localPlaybackServiceProvider));
        // The sync service reuses the shared sync clock. The live offset source built on it is
        // passed to the media source factory, so live offsets come from that clock.
        syncServiceProvider = DoubleCheck.provider(SyncService_Factory.create(eventBusProvider, configServiceProvider,
                syncClockProvider));
        liveOffsetSourceProvider = DoubleCheck.provider(LiveOffsetSource_Factory.create(syncServiceProvider));
        // A single DRM session manager registry is shared between the media source factory and the
        // local playback session.
        drmSessionManagerRegistryProvider = DoubleCheck.provider(DrmSessionManagerRegistry_Factory.create());
        mediaSourceFactoryProvider = DoubleCheck.provider(MediaSourceFactory_Factory.create(contextProvider,
                configServiceProvider, warningReporterProvider, liveOffsetSourceProvider,
                drmSessionManagerRegistryProvider, handlerProvider));
        // The local session gathers nearly every local service, which is why it is assigned only
        // after all of them. Because its inputs are memoized, it holds the same engine, track
        // selector and DRM registry as the services it coordinates.
        localPlaybackSessionProvider = DoubleCheck.provider(LocalPlaybackSession_Factory.create(contextProvider,
                storeProvider, eventBusProvider, configServiceProvider, warningReporterProvider, timeServiceProvider,
                localPlaybackServiceProvider, bufferControllerProvider, subtitleServiceProvider,
                audioTrackServiceProvider, videoQualityServiceProvider, audioQualityServiceProvider,
                platformConfigProvider, drmServiceProvider, frameRateServiceProvider, seekServiceProvider,
                vrRenderControllerProvider, localVrApiProvider, localLatencyApiProvider, trackSelectorServiceProvider,
                loadControlConfigProvider, mediaSourceFactoryProvider, drmSessionManagerRegistryProvider,
                engineProvider, syncServiceProvider));
        // BufferApi combines the store, state service and buffer controller.
        bufferApiProvider = DoubleCheck.provider(BufferApi_Factory.create(storeProvider, stateServiceProvider,
                bufferControllerProvider));
        // The remote subtitle, audio track, video quality and audio quality services all sit on
        // the shared cast remote client, bus and state service. Only the audio track service also
        // takes remote time.
        remoteSubtitleServiceProvider = DoubleCheck.provider(RemoteSubtitleService_Factory.create(
                castRemoteClientProvider, eventBusProvider, stateServiceProvider));
        remoteAudioTrackServiceProvider = DoubleCheck.provider(RemoteAudioTrackService_Factory.create(
                castRemoteClientProvider, eventBusProvider, stateServiceProvider, remoteTimeServiceProvider));
        remoteVideoQualityServiceProvider = DoubleCheck.provider(RemoteVideoQualityService_Factory.create(
                castRemoteClientProvider, eventBusProvider, stateServiceProvider));
        remoteAudioQualityServiceProvider = DoubleCheck.provider(RemoteAudioQualityService_Factory.create(
                castRemoteClientProvider, eventBusProvider, stateServiceProvider));
        // The remote VR API takes no inputs and is still memoized, so the remote session always
        // holds one instance.
        remoteVrApiProvider = DoubleCheck.provider(RemoteVrApi_Factory.create());
        remoteLatencyApiProvider = DoubleCheck.provider(RemoteLatencyApi_Factory.create(stateServiceProvider,
                remotePlaybackServiceProvider));
        // The cast state sync is built on the store, bus and remote client, and is consumed by the
        // remote session.
        castStateSyncProvider = DoubleCheck.provider(CastStateSync_Factory.create(storeProvider, eventBusProvider,
                castRemoteClientProvider));
        // The remote session gathers the remote services and cast helpers, so every cast and
        // remote binding must already be assigned.
        remotePlaybackSessionProvider = DoubleCheck.provider(RemotePlaybackSession_Factory.create(storeProvider,
                handlerProvider, castFrameworkProvider, castRemoteClientProvider, eventBusProvider,
                stateServiceProvider, configServiceProvider, remoteTimeServiceProvider, remotePlaybackServiceProvider,
                remoteSubtitleServiceProvider, remoteAudioTrackServiceProvider, remoteVideoQualityServiceProvider,
                remoteAudioQualityServiceProvider, seekServiceProvider, remoteVrApiProvider, remoteLatencyApiProvider,
                castMediaLoaderProvider, castStateSyncProvider, castLatencySyncProvider, castSessionTrackerProvider,
                castMessageChannelProvider));
        // The switcher holds both the local and remote sessions plus the media loader, so it
        // follows both session bindings.
        castPlayerSwitcherProvider = DoubleCheck.provider(CastPlayerSwitcher_Factory.create(contextProvider,
                storeProvider, eventBusProvider, stateServiceProvider, configServiceProvider,
                localPlaybackServiceProvider, localPlaybackSessionProvider, remotePlaybackSessionProvider,
                castMediaLoaderProvider));
        // The root binding is wired last among the player's dependencies because it receives the
        // router, both sessions, the switcher and the licensing and settings services.
        playerProvider = DoubleCheck.provider(DefaultPlayer_Factory.create(playerConfigProvider, handlerProvider,
                eventBusProvider, storeProvider, stateServiceProvider, configServiceProvider, warningReporterProvider,
                licensingServiceProvider, settingsServiceProvider, stateEventBridgeProvider, playbackRouterProvider,
                metadataServiceProvider, localPlaybackSessionProvider, latencyControllerProvider,
                bufferControllerProvider, bufferApiProvider, remotePlaybackSessionProvider,
                castPlayerSwitcherProvider));
        // The asset manager and URL loader are not inputs to any player-level binding above. They
        // are read only by source graphs, through playerComponent fields.
        assetManagerProvider = DoubleCheck.provider(AndroidModule_ProvideAssetManagerFactory.create(androidModule,
                contextProvider));
        urlLoaderProvider = DoubleCheck.provider(UrlLoader_Factory.create());
    }

    /**
     * Returns a new stateless factory on each call. Each create on it yields an independent player
     * graph.
     */
    public static PlayerComponentJ.Factory factory() {
        return new PlayerComponentFactory();
    }

    /**
     * A new factory object is returned each time, but every one is bound to this component through
     * self. Sources created through any of them share this player's providers.
     */
    @Override
    public SourceSubcomponent.Factory getSourceComponentFactory() {
        return new SourceComponentFactory(self);
    }

    /**
     * Per-source graph: one instance per createSource call, holding DoubleCheck providers that are
     * memoized only within this source. Player-level dependencies come from playerComponent.
     */
    private static final class SourceComponent implements SourceSubcomponent {
        private Provider<SourceTimeline> sourceTimelineProvider;
        private Provider<SourceEngineConfig> sourceEngineConfigProvider;
        private Provider<SourceBufferTracker> sourceBufferTrackerProvider;
        private Provider<SourceBufferApi> sourceBufferApiProvider;
        private Provider<SourceBundle> sourceBundleProvider;
        /**
         * Wraps the caller's source id. Nearly every per-source object receives it to key its
         * state and events.
         */
        private Provider<String> sourceIdProvider;
        private Provider<SourceStateHolder> sourceStateHolderProvider;
        private Provider<SourceStore> sourceStoreProvider;
        private Provider<SourceEventListener> sourceEventListenerProvider;
        private Provider<SourceEventBus> sourceEventBusProvider;
        private Provider<SourceTimeTracker> sourceTimeTrackerProvider;
        private Provider<SourceStateService> sourceStateServiceProvider;
        private Provider<SourceLoader> sourceLoaderProvider;
        private Provider<TextCueStore> textCueStoreProvider;
        private Provider<TextFileLoader> textFileLoaderProvider;
        /**
         * Built by the source module with no inputs. Its only consumer is the cue parser.
         */
        private Provider<o5.h_2> cueDecoderProvider;
        private Provider<CueParser> cueParserProvider;
        private Provider<CueLoader> cueLoaderProvider;
        private Provider<ExternalTextLoader> externalTextLoaderProvider;
        private Provider<SourceTextService> sourceTextServiceProvider;
        /**
         * Engine metadata and date-range entries each get their own queue. The merged queue
         * combines these two instances, so producers and the bundle's merged view share them.
         */
        private Provider<EventQueue<MetadataEntry>> engineMetadataQueueProvider;
        private Provider<EventQueue<MetadataEntry>> dateRangeQueueProvider;
        private Provider<MergedEventQueue<MetadataEntry>> mergedMetadataQueueProvider;
        private Provider<EngineMetadataObserver> engineMetadataObserverProvider;
        private Provider<MetadataForwarder> metadataForwarderProvider;
        private Provider<TagParser> tagParserProvider;
        private Provider<AttributeParser> attributeParserProvider;
        private Provider<DateRangeParser> dateRangeParserProvider;
        private Provider<DateRangeService> dateRangeServiceProvider;
        private final SourceComponent self = this;
        /**
         * Parent graph whose provider fields are read directly during initSource. It must be set
         * before initSource runs.
         */
        private final PlayerComponent4 playerComponent;

        /**
         * Builds the per-source providers in dependency order, mixing fresh per-source bindings
         * with the parent's shared ones. Construction is deferred to getSource, just as in the
         * player graph.
         */
        private void initSource(String sourceId, SourceEventListener sourceEventListener) {
            sourceIdProvider = InstanceFactory.create(sourceId);
            // The source state holder is keyed by the id. The source store combines it with the
            // player-wide store, so source state lives alongside the shared player state.
            sourceStateHolderProvider = DoubleCheck.provider(SourceStateHolder_Factory.create(sourceIdProvider));
            sourceStoreProvider = DoubleCheck.provider(SourceStore_Factory.create(playerComponent.storeProvider,
                    sourceStateHolderProvider));
            sourceEventListenerProvider = InstanceFactory.create(sourceEventListener);
            // The per-source bus is produced from the caller's listener and the player's bus.
            // Every per-source service that emits events receives this bus instead of the player
            // bus.
            sourceEventBusProvider = DoubleCheck.provider(SourceModule_ProvideSourceEventBusFactory.create(
                    sourceEventListenerProvider, playerComponent.eventBusProvider));
            // The time tracker follows the shared engine for this source's id. The buffer tracker
            // and the bundle both take it.
            sourceTimeTrackerProvider = DoubleCheck.provider(SourceTimeTracker_Factory.create(sourceIdProvider,
                    sourceEventBusProvider, playerComponent.engineProvider));
            // The source state service links the per-source bus and store with the player's state
            // service. The source loader depends on it, so it comes first.
            sourceStateServiceProvider = DoubleCheck.provider(SourceStateService_Factory.create(sourceIdProvider,
                    sourceEventBusProvider, sourceStoreProvider, playerComponent.stateServiceProvider));
            sourceLoaderProvider = DoubleCheck.provider(SourceLoader_Factory.create(sourceIdProvider,
                    playerComponent.scopeProvider, sourceStateServiceProvider, playerComponent.engineProvider));
            // Text handling is a chain: cue store, then a file loader using the player's asset
            // manager and scope, then a cue parser over the cue decoder, then a cue loader
            // combining the file loader, parser and warning reporter.
            textCueStoreProvider = DoubleCheck.provider(TextCueStore_Factory.create());
            textFileLoaderProvider = DoubleCheck.provider(TextFileLoader_Factory.create(
                    playerComponent.assetManagerProvider, playerComponent.scopeProvider));
            cueDecoderProvider = DoubleCheck.provider(SourceModule_ProvideCueDecoderFactory.create());
            cueParserProvider = DoubleCheck.provider(CueParser_Factory.create(cueDecoderProvider));
            cueLoaderProvider = DoubleCheck.provider(CueLoader_Factory.create(textFileLoaderProvider, cueParserProvider,
                    playerComponent.warningReporterProvider));
            // The external text loader reuses the same per-source file loader plus the player's
            // URL loader.
            externalTextLoaderProvider = DoubleCheck.provider(ExternalTextLoader_Factory.create(
                    playerComponent.scopeProvider, textFileLoaderProvider, playerComponent.warningReporterProvider,
                    playerComponent.urlLoaderProvider));
            // The text service aggregates the cue store, cue loader, external loader, display info
            // and engine for this source id.
            sourceTextServiceProvider = DoubleCheck.provider(SourceTextService_Factory.create(sourceIdProvider,
                    playerComponent.scopeProvider, sourceStoreProvider, playerComponent.stateServiceProvider,
                    playerComponent.engineProvider, playerComponent.displayInfoProvider,
                    playerComponent.warningReporterProvider, textCueStoreProvider, cueLoaderProvider,
                    externalTextLoaderProvider, playerComponent.urlLoaderProvider));
            engineMetadataQueueProvider = DoubleCheck.provider(SourceModule_ProvideEngineMetadataQueueFactory.create());
            dateRangeQueueProvider = DoubleCheck.provider(SourceModule_ProvideDateRangeQueueFactory.create());
            // The merged queue is built from the exact instances below: the metadata forwarder
            // writes into the engine metadata queue and the date-range service into the date-range
            // queue, and the bundle receives the merged queue.
            mergedMetadataQueueProvider = DoubleCheck.provider(SourceModule_ProvideMergedMetadataQueueFactory.create(
                    engineMetadataQueueProvider, dateRangeQueueProvider));
            // The engine metadata observer and the metadata forwarder both use the per-source
            // store and bus, with the shared engine.
            engineMetadataObserverProvider = DoubleCheck.provider(EngineMetadataObserver_Factory.create(
                    sourceIdProvider, sourceStoreProvider, sourceEventBusProvider, playerComponent.engineProvider));
            metadataForwarderProvider = DoubleCheck.provider(MetadataForwarder_Factory.create(sourceIdProvider,
                    playerComponent.scopeProvider, sourceStoreProvider, sourceEventBusProvider,
                    playerComponent.engineProvider, engineMetadataQueueProvider));
            // The tag parser uses the player's URL loader, and the attribute parser has no inputs.
            // Both feed the date-range parser used by the date-range service.
            tagParserProvider = DoubleCheck.provider(TagParser_Factory.create(playerComponent.urlLoaderProvider));
            attributeParserProvider = DoubleCheck.provider(AttributeParser_Factory.create());
            dateRangeParserProvider = DoubleCheck.provider(DateRangeParser_Factory.create(tagParserProvider,
                    attributeParserProvider));
            dateRangeServiceProvider = DoubleCheck.provider(DateRangeService_Factory.create(sourceIdProvider,
                    playerComponent.scopeProvider, sourceStoreProvider, sourceEventBusProvider,
                    playerComponent.engineProvider, dateRangeQueueProvider, dateRangeParserProvider,
                    playerComponent.warningReporterProvider));
            // The timeline reads the per-source store and the shared engine.
            sourceTimelineProvider = DoubleCheck.provider(SourceTimeline_Factory.create(sourceIdProvider,
                    sourceStoreProvider, playerComponent.engineProvider));
            // The per-source engine config derives only from the player's config service. The
            // buffer tracker and the bundle share one instance of it.
            sourceEngineConfigProvider = DoubleCheck.provider(SourceEngineConfig_Factory.create(
                    playerComponent.configServiceProvider));
            // The buffer tracker combines the player's time service, renderer set and engine with
            // this source's time tracker, store and engine config. SourceBufferApi is built on top
            // of it.
            sourceBufferTrackerProvider = DoubleCheck.provider(SourceBufferTracker_Factory.create(sourceIdProvider,
                    sourceStoreProvider, playerComponent.timeServiceProvider, sourceTimeTrackerProvider,
                    playerComponent.rendererSetProvider, sourceEngineConfigProvider, playerComponent.engineProvider));
            sourceBufferApiProvider = DoubleCheck.provider(SourceBufferApi_Factory.create(sourceStoreProvider,
                    sourceBufferTrackerProvider));
            // The root per-source binding. Every per-source service and the player's cast latency
            // sync must be assigned before this statement.
            sourceBundleProvider = DoubleCheck.provider(SourceBundle_Factory.create(playerComponent.engineProvider,
                    sourceStoreProvider, playerComponent.castLatencySyncProvider, sourceTimeTrackerProvider,
                    sourceLoaderProvider, sourceTextServiceProvider, mergedMetadataQueueProvider,
                    engineMetadataObserverProvider, metadataForwarderProvider, dateRangeServiceProvider,
                    sourceTimelineProvider, sourceEngineConfigProvider, sourceBufferApiProvider));
        }

        /**
         * playerComponent is assigned before initSource because initSource dereferences its
         * fields. The reverse order would throw a NullPointerException.
         */
        private SourceComponent(PlayerComponent4 playerComponent, String sourceId,
                SourceEventListener sourceEventListener) {
            this.playerComponent = playerComponent;
            initSource(sourceId, sourceEventListener);
        }

        /**
         * The first call constructs the SourceBundle for this source graph, and repeated calls
         * return that same bundle.
         */
        @Override
        public SourceBundle getSource() {
            return sourceBundleProvider.get();
        }
    }

    /**
     * Stateless apart from the parent component. Each createSource call yields an independent
     * source graph tied to that parent.
     */
    private static final class SourceComponentFactory implements SourceSubcomponent.Factory {
        private final PlayerComponent4 component;

        @Override
        public SourceSubcomponent createSource(String sourceId, SourceEventListener sourceEventListener) {
            // Null id or listener fail here with a NullPointerException, before any provider is
            // created.
            Preconditions.checkNotNull(sourceId);
            Preconditions.checkNotNull(sourceEventListener);
            return new SourceComponent(component, sourceId, sourceEventListener);
        }

        private SourceComponentFactory(PlayerComponent4 component) {
            this.component = component;
        }
    }

    private static final class PlayerComponentFactory implements PlayerComponentJ.Factory {
        @Override
        public PlayerComponentJ create(Context context, PlayerConfig playerConfig, LicenseKeyHolder licenseKeyHolder) {
            // Each argument is null-checked up front, so a null fails here rather than later on
            // first use inside the graph.
            Preconditions.checkNotNull(context);
            Preconditions.checkNotNull(playerConfig);
            Preconditions.checkNotNull(licenseKeyHolder);
            // Fresh Android, platform and cast modules are created for every component. No module
            // state is shared between two players built by this factory.
            return new PlayerComponent4(new AndroidModule(), new PlatformModule(), new CastModule(), context,
                    playerConfig, licenseKeyHolder);
        }
    }
}
