/*
 * Builds the object graph for one player: each player-wide service sits in a provider field, all
 * wired once in the constructor, and each double-checked provider creates its object on first
 * request and reuses it after that. The wiring runs in dependency order, so each provider already
 * exists when it is handed to the factories that need it. The player returned by getPlayer is the
 * root, and asking for it pulls in the local playback stack, the remote (cast) stack and the
 * switcher between them. A nested per-source graph, reached through getSourceComponentFactory,
 * reads the player-wide providers and adds its own providers for one source id, covering loading,
 * buffering, thumbnails, metadata and date ranges. A static factory rejects null inputs and starts
 * a fresh, independent graph on each call.
 */
package com.bitmovin.player.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import com.bitmovin.player.BitmovinPlayer;
import com.bitmovin.player.BitmovinPlayerFactory;
import com.bitmovin.player.ads.AdEventRelay;
import com.bitmovin.player.ads.AdEventRelayFactory;
import com.bitmovin.player.ads.AdService;
import com.bitmovin.player.ads.AdServiceFactory;
import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.buffer.BufferApi;
import com.bitmovin.player.buffer.BufferApiFactory;
import com.bitmovin.player.buffer.BufferLevelProvider;
import com.bitmovin.player.buffer.BufferLevelProviderFactory;
import com.bitmovin.player.buffer.BufferService;
import com.bitmovin.player.buffer.BufferServiceFactory;
import com.bitmovin.player.buffer.SourceBufferApi;
import com.bitmovin.player.buffer.SourceBufferApiFactory;
import com.bitmovin.player.buffer.SourceBufferService;
import com.bitmovin.player.buffer.SourceBufferServiceFactory;
import com.bitmovin.player.casting.CastEventBridge;
import com.bitmovin.player.casting.CastEventBridgeFactory;
import com.bitmovin.player.casting.CastMediaLoader;
import com.bitmovin.player.casting.CastMediaLoaderFactory;
import com.bitmovin.player.casting.CastMessageHandler;
import com.bitmovin.player.casting.CastMessageHandlerFactory;
import com.bitmovin.player.casting.CastPlaybackTracker;
import com.bitmovin.player.casting.CastPlaybackTrackerFactory;
import com.bitmovin.player.casting.CastPlayerSwitcher;
import com.bitmovin.player.casting.CastPlayerSwitcherFactory;
import com.bitmovin.player.casting.CastRemoteController;
import com.bitmovin.player.casting.CastRemoteControllerFactory;
import com.bitmovin.player.casting.CastSessionHandler;
import com.bitmovin.player.casting.CastSessionHandlerFactory;
import com.bitmovin.player.casting.CastSessionManager;
import com.bitmovin.player.casting.CastSessionManagerFactory;
import com.bitmovin.player.core.CastPlayer;
import com.bitmovin.player.core.CastPlayerFactory;
import com.bitmovin.player.core.ConfigService;
import com.bitmovin.player.core.ConfigServiceFactory;
import com.bitmovin.player.core.time.DurationTracker;
import com.bitmovin.player.core.DurationTrackerFactory;
import com.bitmovin.player.core.LicenseKeyHolder;
import com.bitmovin.player.core.LocalPlayer;
import com.bitmovin.player.core.LocalPlayerFactory;
import com.bitmovin.player.core.LocalTimeService;
import com.bitmovin.player.core.LocalTimeServiceFactory;
import com.bitmovin.player.core.PlayerSource;
import com.bitmovin.player.core.PlayerSourceFactory;
import com.bitmovin.player.core.PlayerStateService;
import com.bitmovin.player.core.PlayerStateServiceFactory;
import com.bitmovin.player.core.RemoteTimeService;
import com.bitmovin.player.core.RemoteTimeServiceFactory;
import com.bitmovin.player.core.SourceService;
import com.bitmovin.player.core.SourceServiceFactory;
import com.bitmovin.player.core.StoreEventObserver;
import com.bitmovin.player.core.StoreEventObserverFactory;
import com.bitmovin.player.core.TimeController;
import com.bitmovin.player.core.TimeControllerFactory;
import com.bitmovin.player.core.TimeService;
import com.bitmovin.player.core.impression.ImpressionService;
import com.bitmovin.player.core.impression.ImpressionServiceFactory;
import com.bitmovin.player.core.licensing.LicensingService;
import com.bitmovin.player.core.licensing.LicensingServiceFactory;
import com.bitmovin.player.core.playlist.CastPlaylistService;
import com.bitmovin.player.core.playlist.CastPlaylistServiceFactory;
import com.bitmovin.player.core.playlist.PlaylistItem;
import com.bitmovin.player.core.playlist.PlaylistItemFactory;
import com.bitmovin.player.core.playlist.PlaylistItemTracker;
import com.bitmovin.player.core.playlist.PlaylistItemTrackerFactory;
import com.bitmovin.player.core.playlist.PlaylistService;
import com.bitmovin.player.core.playlist.PlaylistServiceFactory;
import com.bitmovin.player.core.playlist.timeline.TimelineCache;
import com.bitmovin.player.core.playlist.timeline.TimelineCacheFactory;
import com.bitmovin.player.core.playlist.timeline.TimelineService;
import com.bitmovin.player.core.playlist.timeline.TimelineServiceFactory;
import com.bitmovin.player.core.state.PlaybackStateStore;
import com.bitmovin.player.core.state.PlaybackStateStoreFactory;
import com.bitmovin.player.core.state.PlayerStateStore;
import com.bitmovin.player.core.state.PlayerStateStoreFactory;
import com.bitmovin.player.core.state.SourceStateHolder;
import com.bitmovin.player.core.state.SourceStateHolderFactory;
import com.bitmovin.player.core.state.SourceStateStore;
import com.bitmovin.player.core.state.SourceStateStoreFactory;
import com.bitmovin.player.core.state.SourceStore;
import com.bitmovin.player.core.state.SourceStoreFactory;
import com.bitmovin.player.core.state.Store;
import com.bitmovin.player.core.state.StoreFactory;
import com.bitmovin.player.deficiency.DeficiencyService;
import com.bitmovin.player.deficiency.DeficiencyServiceFactory;
import com.bitmovin.player.di.modules.AndroidModule;
import com.bitmovin.player.di.modules.AssetManagerFactory;
import com.bitmovin.player.di.modules.CastContextFactory;
import com.bitmovin.player.di.modules.CastModule;
import com.bitmovin.player.di.modules.HandlerFactory;
import com.bitmovin.player.di.modules.LocalTimeServiceBindingFactory;
import com.bitmovin.player.di.modules.LooperFactory;
import com.bitmovin.player.di.modules.ParserBackendFactory;
import com.bitmovin.player.di.modules.PrimarySchedulerFactory;
import com.bitmovin.player.di.modules.RemoteTimeServiceBindingFactory;
import com.bitmovin.player.di.modules.SchedulerPairFactory;
import com.bitmovin.player.di.modules.SecondarySchedulerFactory;
import com.bitmovin.player.di.modules.SharedPreferencesFactory;
import com.bitmovin.player.di.modules.SourceEventBusFactory;
import com.bitmovin.player.drm.DrmService;
import com.bitmovin.player.drm.DrmServiceFactory;
import com.bitmovin.player.drm.DrmSessionManagerCache;
import com.bitmovin.player.drm.DrmSessionManagerCacheFactory;
import com.bitmovin.player.event.EventBus;
import com.bitmovin.player.event.EventBusFactory;
import com.bitmovin.player.event.EventSource;
import com.bitmovin.player.event.HandlerEventDispatcher;
import com.bitmovin.player.event.HandlerEventDispatcherFactory;
import com.bitmovin.player.event.SourceEventBus;
import com.bitmovin.player.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.exoplayer.ExoPlayerWrapperFactory;
import com.bitmovin.player.exoplayer.LoadControlProvider;
import com.bitmovin.player.exoplayer.LoadControlProviderFactory;
import com.bitmovin.player.exoplayer.bandwidth.BandwidthMeterProvider;
import com.bitmovin.player.exoplayer.bandwidth.BandwidthMeterProviderFactory;
import com.bitmovin.player.exoplayer.source.MediaSourceBuilder;
import com.bitmovin.player.exoplayer.source.MediaSourceBuilderFactory;
import com.bitmovin.player.exoplayer.source.SourceConfigProvider;
import com.bitmovin.player.exoplayer.source.SourceConfigProviderFactory;
import com.bitmovin.player.exoplayer.source.SourceLoader;
import com.bitmovin.player.exoplayer.source.SourceLoaderFactory;
import com.bitmovin.player.exoplayer.source.timeline.TimelineTranslator;
import com.bitmovin.player.exoplayer.source.timeline.TimelineTranslatorFactory;
import com.bitmovin.player.exoplayer.trackselection.AdaptiveTrackSelection;
import com.bitmovin.player.exoplayer.trackselection.TrackSelectionFactoryProvider;
import com.bitmovin.player.exoplayer.trackselection.TrackSelector;
import com.bitmovin.player.exoplayer.trackselection.TrackSelectorFactory;
import com.bitmovin.player.media.audio.AudioService;
import com.bitmovin.player.media.audio.AudioServiceFactory;
import com.bitmovin.player.media.audio.CastAudioService;
import com.bitmovin.player.media.audio.CastAudioServiceFactory;
import com.bitmovin.player.media.audio.quality.AudioQualityService;
import com.bitmovin.player.media.audio.quality.AudioQualityServiceFactory;
import com.bitmovin.player.media.audio.quality.CastAudioQualityService;
import com.bitmovin.player.media.audio.quality.CastAudioQualityServiceFactory;
import com.bitmovin.player.media.subtitle.CastSubtitleService;
import com.bitmovin.player.media.subtitle.CastSubtitleServiceFactory;
import com.bitmovin.player.media.subtitle.SubtitleService;
import com.bitmovin.player.media.subtitle.SubtitleServiceFactory;
import com.bitmovin.player.media.thumbnail.ThumbnailCache;
import com.bitmovin.player.media.thumbnail.ThumbnailCacheFactory;
import com.bitmovin.player.media.thumbnail.ThumbnailFileLoader;
import com.bitmovin.player.media.thumbnail.ThumbnailFileLoaderFactory;
import com.bitmovin.player.media.thumbnail.ThumbnailService;
import com.bitmovin.player.media.thumbnail.ThumbnailServiceFactory;
import com.bitmovin.player.media.thumbnail.loader.ThumbnailImageLoader;
import com.bitmovin.player.media.thumbnail.loader.ThumbnailImageLoaderFactory;
import com.bitmovin.player.media.thumbnail.parser.ThumbnailParser;
import com.bitmovin.player.media.thumbnail.parser.ThumbnailParserFactory;
import com.bitmovin.player.media.thumbnail.parser.ThumbnailTrackParser;
import com.bitmovin.player.media.thumbnail.parser.ThumbnailTrackParserFactory;
import com.bitmovin.player.media.video.quality.CastVideoQualityService;
import com.bitmovin.player.media.video.quality.CastVideoQualityServiceFactory;
import com.bitmovin.player.framerate.FrameRateTracker;
import com.bitmovin.player.media.video.quality.FrameRateTrackerFactory;
import com.bitmovin.player.media.video.quality.VideoQualityService;
import com.bitmovin.player.media.video.quality.VideoQualityServiceFactory;
import com.bitmovin.player.metadata.MetadataEmitter;
import com.bitmovin.player.metadata.MetadataEmitterFactory;
import com.bitmovin.player.metadata.MetadataEvent;
import com.bitmovin.player.metadata.MetadataService;
import com.bitmovin.player.metadata.MetadataServiceFactory;
import com.bitmovin.player.metadata.SourceMetadataTracker;
import com.bitmovin.player.metadata.SourceMetadataTrackerFactory;
import com.bitmovin.player.hls.daterange.DateRangeParser;
import com.bitmovin.player.metadata.daterange.DateRangeParserFactory;
import com.bitmovin.player.metadata.daterange.DateRangeResolver;
import com.bitmovin.player.metadata.daterange.DateRangeResolverFactory;
import com.bitmovin.player.metadata.daterange.DateRangeService;
import com.bitmovin.player.metadata.daterange.DateRangeServiceFactory;
import com.bitmovin.player.metadata.daterange.DateRangeTimer;
import com.bitmovin.player.metadata.daterange.DateRangeTimerFactory;
import com.bitmovin.player.seek.SeekService;
import com.bitmovin.player.seek.SeekServiceFactory;
import com.bitmovin.player.util.DependencyChecker;
import com.bitmovin.player.util.DependencyCheckerFactory;
import com.bitmovin.player.util.DisplayInfoProvider;
import com.bitmovin.player.util.DisplayInfoProviderFactory;
import com.bitmovin.player.util.IdGenerator;
import com.bitmovin.player.util.IdGeneratorFactory;
import com.bitmovin.player.util.Scheduler;
import com.bitmovin.player.util.SchedulerPair;
import com.bitmovin.player.util.ScopeProvider;
import com.bitmovin.player.util.ScopeProviderFactory;
import com.bitmovin.player.util.TimeSource;
import com.bitmovin.player.util.TimeSourceFactory;
import com.bitmovin.player.volume.CastVolumeController;
import com.bitmovin.player.volume.CastVolumeControllerFactory;
import com.bitmovin.player.volume.VolumeController;
import com.bitmovin.player.volume.VolumeControllerFactory;
import com.bitmovin.player.volume.VolumeService;
import com.bitmovin.player.volume.VolumeServiceFactory;
import com.bitmovin.player.volume.device.AudioDeviceMonitor;
import com.bitmovin.player.volume.device.AudioDeviceMonitorFactory;
import com.bitmovin.player.vr.LocalVrApi;
import com.bitmovin.player.vr.LocalVrApiFactory;
import com.bitmovin.player.vr.RemoteVrApi;
import com.bitmovin.player.vr.RemoteVrApiFactory;
import com.bitmovin.player.vr.VrService;
import com.bitmovin.player.vr.VrServiceFactory;

import dagger.DoubleCheck;
import dagger.InstanceFactory;
import dagger.Preconditions;
import inject.Provider;

/**
 * Dependency graph of one player instance; a source component is created per source.
 */
public final class PlayerComponent2 implements PlayerComponent5 {
  /**
   * Shared by most playback services and by every per-source graph. It is built from the context,
   * handler, track selector, load control, bandwidth meter and config service providers, so all of
   * those must be wired before it.
   */
  private Provider<ExoPlayerWrapper> exoPlayerWrapperProvider;

  /**
   * Read only by per-source graphs (thumbnail image loader, thumbnail service, date range timer).
   * This is why it can be wired last: no player-level factory takes it.
   */
  private Provider<TimeSource> timeSourceProvider;

  /**
   * The playlist service and the timeline service both receive this same provider, so they share
   * one cache instance.
   */
  private Provider<TimelineCache> timelineCacheProvider;

  private Provider<PlaylistService> playlistServiceProvider;

  private Provider<DependencyChecker> dependencyCheckerProvider;

  /**
   * Built from the cast module, the dependency checker and the context. The session manager,
   * message handler, remote controller, remote time service and cast player all take this
   * provider, so they all see the same instance.
   */
  private Provider<com.google.android.gms.cast.framework.a_2> castContextProvider;

  private Provider<CastSessionManager> castSessionManagerProvider;

  private Provider<VrService> vrServiceProvider;

  private Provider<CastEventBridge> castEventBridgeProvider;

  private Provider<CastSessionHandler> castSessionHandlerProvider;

  private Provider<HandlerEventDispatcher> handlerEventDispatcherProvider;

  private Provider<CastMessageHandler> castMessageHandlerProvider;

  private Provider<CastRemoteController> castRemoteControllerProvider;

  private Provider<CastPlaylistService> castPlaylistServiceProvider;

  private Provider<LocalTimeService> localTimeServiceProvider;

  /**
   * Local binding of TimeService, built from the local time service and the local playlist
   * service. The ad service, local player, local VR API, time controller and player switcher
   * receive this binding.
   */
  private Provider<TimeService> timeServiceProvider;

  private Provider<CastMediaLoader> castMediaLoaderProvider;

  private Provider<RemoteTimeService> remoteTimeServiceProvider;

  /**
   * Remote binding of the same TimeService type, built from the remote time service and the cast
   * playlist service. Only the time controller gets both bindings; the remote VR API and the cast
   * player get only this one.
   */
  private Provider<TimeService> castTimeServiceProvider;

  private Provider<TimeController> timeControllerProvider;

  private Provider<MetadataService> metadataServiceProvider;

  private Provider<BufferService> bufferServiceProvider;

  private Provider<AudioQualityService> audioQualityServiceProvider;

  private Provider<AudioService> audioServiceProvider;

  private Provider<SubtitleService> subtitleServiceProvider;

  private Provider<DisplayInfoProvider> displayInfoProviderProvider;

  private Provider<VideoQualityService> videoQualityServiceProvider;

  private Provider<AdEventRelay> adEventRelayProvider;

  /**
   * Returns the exact PlayerConfig given to the factory. Only the config service and the player
   * take it directly; every other consumer goes through the config service.
   */
  private Provider<PlayerConfig> configProvider;

  private Provider<AdService> adServiceProvider;

  /**
   * Returns the Context passed to the factory on every get. It feeds the looper, shared
   * preferences and asset manager through the Android module, and several services directly.
   */
  private Provider<Context> contextProvider;

  private Provider<DrmService> drmServiceProvider;

  private Provider<Looper> looperProvider;

  private Provider<FrameRateTracker> frameRateTrackerProvider;

  private Provider<Handler> handlerProvider;

  private Provider<SeekService> seekServiceProvider;

  private Provider<EventBus> eventBusProvider;

  private Provider<AudioDeviceMonitor> audioDeviceMonitorProvider;

  private Provider<PlayerStateStore> playerStateStoreProvider;

  private Provider<VolumeService> volumeServiceProvider;

  private Provider<SourceStateStore> sourceStateStoreProvider;

  private Provider<VolumeController> volumeControllerProvider;

  private Provider<PlaybackStateStore> playbackStateStoreProvider;

  private Provider<LocalVrApi> localVrApiProvider;

  private Provider<Store> storeProvider;

  private Provider<TimelineService> timelineServiceProvider;

  private Provider<StoreEventObserver> storeEventObserverProvider;

  private Provider<TimelineTranslator> timelineTranslatorProvider;

  private Provider<PlayerStateService> playerStateServiceProvider;

  private Provider<DrmSessionManagerCache> drmSessionManagerCacheProvider;

  private Provider<ConfigService> configServiceProvider;

  private Provider<MediaSourceBuilder> mediaSourceBuilderProvider;

  private Provider<DeficiencyService> deficiencyServiceProvider;

  private Provider<LocalPlayer> localPlayerProvider;

  private Provider<ScopeProvider> scopeProviderProvider;

  private Provider<BufferApi> bufferApiProvider;

  /**
   * Returns the caller's license key holder unchanged. Both the licensing service and the
   * impression service read it.
   */
  private Provider<LicenseKeyHolder> licenseKeyHolderProvider;

  private Provider<CastSubtitleService> castSubtitleServiceProvider;

  /**
   * One tracker shared by the licensing and impression services, since both factories receive this
   * provider.
   */
  private Provider<DurationTracker> durationTrackerProvider;

  private Provider<CastAudioService> castAudioServiceProvider;

  private Provider<LicensingService> licensingServiceProvider;

  private Provider<CastVideoQualityService> castVideoQualityServiceProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<CastAudioQualityService> castAudioQualityServiceProvider;

  /**
   * One generator shared by the impression service, the playlist service and the frame rate
   * tracker.
   */
  private Provider<IdGenerator> idGeneratorProvider;

  private Provider<CastVolumeController> castVolumeControllerProvider;

  private Provider<ImpressionService> impressionServiceProvider;

  private Provider<RemoteVrApi> remoteVrApiProvider;

  private Provider<BufferLevelProvider> bufferLevelProviderProvider;

  private Provider<CastPlaybackTracker> castPlaybackTrackerProvider;

  /**
   * Feeds the track selector, and is also handed directly to the audio and video quality services,
   * so all three use the same factory object.
   */
  private Provider<AdaptiveTrackSelection.Factory> trackSelectionFactoryProvider;

  private Provider<CastPlayer> castPlayerProvider;

  private Provider<TrackSelector> trackSelectorProvider;

  private Provider<CastPlayerSwitcher> castPlayerSwitcherProvider;

  private Provider<LoadControlProvider> loadControlProviderProvider;

  private Provider<BitmovinPlayer> playerProvider;

  private Provider<BandwidthMeterProvider> bandwidthMeterProviderProvider;

  /**
   * Read only by the per-source thumbnail file loader. It is assigned near the end of wire for
   * that reason.
   */
  private Provider<AssetManager> assetManagerProvider;

  /**
   * Passed into each per-source factory so that nested graphs read the player-wide providers from
   * this graph.
   */
  private final PlayerComponent2 component = this;

  /**
   * The first call builds the player and, through the providers it holds, everything it depends
   * on. Later calls return that same instance because playerProvider is double-checked.
   */
  @Override
  public Player getPlayer() {
    return playerProvider.get();
  }

  /**
   * Private, so graphs are created only through factory(). That factory's create method has
   * already rejected a null context, config or license key before reaching here.
   */
  private PlayerComponent2(AndroidModule androidModuleArg, CastModule castModuleArg, Context appContextArg,
      PlayerConfig playerConfigArg, LicenseKeyHolder licenseKeyHolderArg) {
    wire(androidModuleArg, castModuleArg, appContextArg, playerConfigArg, licenseKeyHolderArg);
  }

  /**
   * Assigns every player-level provider exactly once. Order matters: each factory receives a
   * field's current value, so a provider passed before its own assignment would be handed over as
   * null. DoubleCheck postpones building each wrapped object until its first get.
   */
  private void wire(AndroidModule androidModuleArg, CastModule castModuleArg, Context appContextArg,
      PlayerConfig playerConfigArg, LicenseKeyHolder licenseKeyHolderArg) {
    // Caller-supplied values come first as fixed-instance providers, because the looper, the
    // config service and much of what follows take them.
    this.configProvider = InstanceFactory.create(playerConfigArg);
    this.contextProvider = InstanceFactory.create(appContextArg);
    // The Android module creates the looper from the context. The handler is made from that
    // looper, and the event bus from that handler, which is why these three precede almost every
    // service below.
    this.looperProvider = DoubleCheck.provider(LooperFactory.create(androidModuleArg, contextProvider));
    this.handlerProvider = DoubleCheck.provider(HandlerFactory.create(androidModuleArg, looperProvider));
    this.eventBusProvider = DoubleCheck.provider(EventBusFactory.create(handlerProvider));
    // The three state stores are created separately and then combined into one Store. The store
    // event observer ties that store to the event bus, and the player state service takes both.
    this.playerStateStoreProvider = DoubleCheck.provider(PlayerStateStoreFactory.create());
    this.sourceStateStoreProvider = DoubleCheck.provider(SourceStateStoreFactory.create());
    this.playbackStateStoreProvider = DoubleCheck.provider(PlaybackStateStoreFactory.create());
    this.storeProvider = DoubleCheck.provider(StoreFactory.create(playerStateStoreProvider, sourceStateStoreProvider, playbackStateStoreProvider));
    this.storeEventObserverProvider = DoubleCheck.provider(StoreEventObserverFactory.create(eventBusProvider, storeProvider));
    this.playerStateServiceProvider = DoubleCheck.provider(PlayerStateServiceFactory.create(storeProvider, storeEventObserverProvider));
    // The config and deficiency services are wired early because licensing, impressions, playlist,
    // time, track and source services below all take them.
    this.configServiceProvider = DoubleCheck.provider(ConfigServiceFactory.create(contextProvider, configProvider));
    this.deficiencyServiceProvider = DoubleCheck.provider(DeficiencyServiceFactory.create(contextProvider, eventBusProvider));
    // Takes no inputs. It is shared by duration tracking, licensing, impressions, time control,
    // metadata, ads, cast media loading and several per-source services.
    this.scopeProviderProvider = DoubleCheck.provider(ScopeProviderFactory.create());
    // Assigned just before the licensing service, which is the first factory to need it.
    this.licenseKeyHolderProvider = InstanceFactory.create(licenseKeyHolderArg);
    this.durationTrackerProvider = DoubleCheck.provider(DurationTrackerFactory.create(scopeProviderProvider));
    this.licensingServiceProvider = DoubleCheck.provider(LicensingServiceFactory.create(scopeProviderProvider, eventBusProvider, licenseKeyHolderProvider, configServiceProvider, deficiencyServiceProvider, durationTrackerProvider));
    // The Android module creates the preferences from the context. Only the impression service
    // receives them.
    this.sharedPreferencesProvider = DoubleCheck.provider(SharedPreferencesFactory.create(androidModuleArg, contextProvider));
    this.idGeneratorProvider = DoubleCheck.provider(IdGeneratorFactory.create());
    this.impressionServiceProvider = DoubleCheck.provider(ImpressionServiceFactory.create(scopeProviderProvider, storeProvider, eventBusProvider, licenseKeyHolderProvider, configServiceProvider, sharedPreferencesProvider, durationTrackerProvider, idGeneratorProvider));
    // Reads the player state service, and is wired ahead of the playlist service, which takes it.
    this.bufferLevelProviderProvider = DoubleCheck.provider(BufferLevelProviderFactory.create(playerStateServiceProvider));
    // The track selection factory, track selector, load control and bandwidth meter must exist
    // before the player wrapper that consumes them. The load control provider is also read by the
    // buffer service and by each per-source buffer service.
    this.trackSelectionFactoryProvider = DoubleCheck.provider(TrackSelectionFactoryProvider.create());
    this.trackSelectorProvider = DoubleCheck.provider(TrackSelectorFactory.create(trackSelectionFactoryProvider));
    this.loadControlProviderProvider = DoubleCheck.provider(LoadControlProviderFactory.create());
    this.bandwidthMeterProviderProvider = DoubleCheck.provider(BandwidthMeterProviderFactory.create());
    // Receives the same handler provider as the event bus.
    this.exoPlayerWrapperProvider = DoubleCheck.provider(ExoPlayerWrapperFactory.create(contextProvider, handlerProvider, trackSelectorProvider, loadControlProviderProvider, bandwidthMeterProviderProvider, configServiceProvider));
    this.timelineCacheProvider = DoubleCheck.provider(TimelineCacheFactory.create());
    // Needs the buffer level provider, the wrapper and the timeline cache, so it comes after them.
    // Local time, metadata, audio, subtitles, ads, seeking, the local player and per-source buffer
    // services all take it.
    this.playlistServiceProvider = DoubleCheck.provider(PlaylistServiceFactory.create(storeProvider, eventBusProvider, configServiceProvider, bufferLevelProviderProvider, exoPlayerWrapperProvider, timelineCacheProvider, idGeneratorProvider));
    // Used by the cast context and the cast media loader.
    this.dependencyCheckerProvider = DoubleCheck.provider(DependencyCheckerFactory.create());
    // Starts the remote chain. Session manager, event bridge, session handler, message handler and
    // remote controller follow in that order, because each takes the one before it.
    this.castContextProvider = DoubleCheck.provider(CastContextFactory.create(castModuleArg, dependencyCheckerProvider, contextProvider));
    this.castSessionManagerProvider = DoubleCheck.provider(CastSessionManagerFactory.create(castContextProvider, eventBusProvider, playerStateServiceProvider));
    // Sits inside the remote chain because the cast event bridge needs it. Per-source graphs also
    // receive that bridge when they build their PlayerSource.
    this.vrServiceProvider = DoubleCheck.provider(VrServiceFactory.create(storeProvider, exoPlayerWrapperProvider, eventBusProvider, playerStateServiceProvider));
    this.castEventBridgeProvider = DoubleCheck.provider(CastEventBridgeFactory.create(eventBusProvider, vrServiceProvider));
    this.castSessionHandlerProvider = DoubleCheck.provider(CastSessionHandlerFactory.create(castSessionManagerProvider, castEventBridgeProvider));
    // Only the cast message handler takes this dispatcher.
    this.handlerEventDispatcherProvider = DoubleCheck.provider(HandlerEventDispatcherFactory.create(handlerProvider));
    this.castMessageHandlerProvider = DoubleCheck.provider(CastMessageHandlerFactory.create(castContextProvider, castSessionHandlerProvider, handlerEventDispatcherProvider, eventBusProvider, handlerProvider));
    this.castRemoteControllerProvider = DoubleCheck.provider(CastRemoteControllerFactory.create(castContextProvider, handlerProvider, playerStateServiceProvider, castMessageHandlerProvider, castSessionManagerProvider));
    // Built on top of the remote controller, so it must follow it. The cast audio service, remote
    // time binding, time controller and cast player read it.
    this.castPlaylistServiceProvider = DoubleCheck.provider(CastPlaylistServiceFactory.create(castRemoteControllerProvider, eventBusProvider, configServiceProvider));
    // The local time service takes the deficiency service, the playlist service and the wrapper.
    // It is then paired with the playlist service to form the local TimeService binding.
    this.localTimeServiceProvider = DoubleCheck.provider(LocalTimeServiceFactory.create(storeProvider, eventBusProvider, configServiceProvider, deficiencyServiceProvider, playlistServiceProvider, exoPlayerWrapperProvider, playerStateServiceProvider));
    this.timeServiceProvider = DoubleCheck.provider(LocalTimeServiceBindingFactory.create(localTimeServiceProvider, playlistServiceProvider));
    // The media loader is wired before the remote time service, which needs it. The cast player
    // and the switcher share it as well.
    this.castMediaLoaderProvider = DoubleCheck.provider(CastMediaLoaderFactory.create(castRemoteControllerProvider, dependencyCheckerProvider, scopeProviderProvider, playerStateServiceProvider));
    this.remoteTimeServiceProvider = DoubleCheck.provider(RemoteTimeServiceFactory.create(storeProvider, playerStateServiceProvider, castContextProvider, castRemoteControllerProvider, castMediaLoaderProvider, handlerProvider, eventBusProvider, configServiceProvider));
    this.castTimeServiceProvider = DoubleCheck.provider(RemoteTimeServiceBindingFactory.create(remoteTimeServiceProvider, castPlaylistServiceProvider));
    // Takes both playlist services and both TimeService bindings, so it can only come after the
    // local and remote sides are wired.
    this.timeControllerProvider = DoubleCheck.provider(TimeControllerFactory.create(scopeProviderProvider, storeProvider, eventBusProvider, playlistServiceProvider, castPlaylistServiceProvider, timeServiceProvider, castTimeServiceProvider));
    this.metadataServiceProvider = DoubleCheck.provider(MetadataServiceFactory.create(scopeProviderProvider, storeProvider, eventBusProvider, playerStateServiceProvider, exoPlayerWrapperProvider, playlistServiceProvider));
    // Built from the event bus, config and load control. The local player, the buffer API and the
    // player root share this one instance.
    this.bufferServiceProvider = DoubleCheck.provider(BufferServiceFactory.create(eventBusProvider, configServiceProvider, loadControlProviderProvider));
    // Audio quality comes before audio, and audio before subtitles, because each factory takes the
    // service wired just before it.
    this.audioQualityServiceProvider = DoubleCheck.provider(AudioQualityServiceFactory.create(eventBusProvider, playerStateServiceProvider, deficiencyServiceProvider, configServiceProvider, exoPlayerWrapperProvider, trackSelectorProvider, trackSelectionFactoryProvider, handlerProvider));
    this.audioServiceProvider = DoubleCheck.provider(AudioServiceFactory.create(eventBusProvider, playerStateServiceProvider, deficiencyServiceProvider, configServiceProvider, playlistServiceProvider, audioQualityServiceProvider, exoPlayerWrapperProvider, trackSelectorProvider));
    this.subtitleServiceProvider = DoubleCheck.provider(SubtitleServiceFactory.create(eventBusProvider, playerStateServiceProvider, configServiceProvider, playlistServiceProvider, audioServiceProvider, exoPlayerWrapperProvider, trackSelectorProvider));
    // Built from the context. The video quality service and every per-source thumbnail service
    // read it.
    this.displayInfoProviderProvider = DoubleCheck.provider(DisplayInfoProviderFactory.create(contextProvider));
    this.videoQualityServiceProvider = DoubleCheck.provider(VideoQualityServiceFactory.create(eventBusProvider, displayInfoProviderProvider, playerStateServiceProvider, deficiencyServiceProvider, configServiceProvider, exoPlayerWrapperProvider, trackSelectorProvider, trackSelectionFactoryProvider, handlerProvider));
    // The relay feeds only the ad service. The ad service uses the local TimeService binding, not
    // the remote one.
    this.adEventRelayProvider = DoubleCheck.provider(AdEventRelayFactory.create(eventBusProvider));
    this.adServiceProvider = DoubleCheck.provider(AdServiceFactory.create(scopeProviderProvider, contextProvider, storeProvider, eventBusProvider, configServiceProvider, playlistServiceProvider, timeServiceProvider, adEventRelayProvider));
    // The DRM service and frame rate tracker both sit on the wrapper and the event bus.
    this.drmServiceProvider = DoubleCheck.provider(DrmServiceFactory.create(exoPlayerWrapperProvider, eventBusProvider));
    this.frameRateTrackerProvider = DoubleCheck.provider(FrameRateTrackerFactory.create(exoPlayerWrapperProvider, eventBusProvider, idGeneratorProvider));
    // Takes only the playlist service, yet both the local player and the cast player receive it.
    this.seekServiceProvider = DoubleCheck.provider(SeekServiceFactory.create(playlistServiceProvider));
    // Device monitor, volume service and volume controller are chained in that order, each taking
    // the one before it.
    this.audioDeviceMonitorProvider = DoubleCheck.provider(AudioDeviceMonitorFactory.create(contextProvider, eventBusProvider, playerStateServiceProvider));
    this.volumeServiceProvider = DoubleCheck.provider(VolumeServiceFactory.create(eventBusProvider, playerStateServiceProvider, audioDeviceMonitorProvider));
    this.volumeControllerProvider = DoubleCheck.provider(VolumeControllerFactory.create(volumeServiceProvider));
    // The local VR API takes the local TimeService binding; its remote counterpart is wired
    // further down with the remote binding.
    this.localVrApiProvider = DoubleCheck.provider(LocalVrApiFactory.create(playerStateServiceProvider, timeServiceProvider));
    // Shares the timeline cache with the playlist service. The translator is built on the timeline
    // service, and the media source builder is built on the translator.
    this.timelineServiceProvider = DoubleCheck.provider(TimelineServiceFactory.create(eventBusProvider, configServiceProvider, timelineCacheProvider));
    this.timelineTranslatorProvider = DoubleCheck.provider(TimelineTranslatorFactory.create(timelineServiceProvider));
    // One session manager cache, passed to both the media source builder and the local player.
    this.drmSessionManagerCacheProvider = DoubleCheck.provider(DrmSessionManagerCacheFactory.create());
    this.mediaSourceBuilderProvider = DoubleCheck.provider(MediaSourceBuilderFactory.create(contextProvider, configServiceProvider, deficiencyServiceProvider, timelineTranslatorProvider, drmSessionManagerCacheProvider, handlerProvider));
    // Aggregates the whole local stack, so it must follow every local service above it.
    this.localPlayerProvider = DoubleCheck.provider(LocalPlayerFactory.create(contextProvider, storeProvider, eventBusProvider, configServiceProvider, deficiencyServiceProvider, playlistServiceProvider, timeServiceProvider, bufferServiceProvider, subtitleServiceProvider, audioServiceProvider, videoQualityServiceProvider, audioQualityServiceProvider, adServiceProvider, drmServiceProvider, frameRateTrackerProvider, seekServiceProvider, volumeServiceProvider, volumeControllerProvider, localVrApiProvider, trackSelectorProvider, bandwidthMeterProviderProvider, mediaSourceBuilderProvider, drmSessionManagerCacheProvider, exoPlayerWrapperProvider, timelineServiceProvider));
    // Combines the store, the player state service and the shared buffer service.
    this.bufferApiProvider = DoubleCheck.provider(BufferApiFactory.create(storeProvider, playerStateServiceProvider, bufferServiceProvider));
    // The remote subtitle, audio, video quality and audio quality services all sit on the remote
    // controller. The remote audio service also takes the cast playlist service.
    this.castSubtitleServiceProvider = DoubleCheck.provider(CastSubtitleServiceFactory.create(castRemoteControllerProvider, eventBusProvider, playerStateServiceProvider));
    this.castAudioServiceProvider = DoubleCheck.provider(CastAudioServiceFactory.create(castRemoteControllerProvider, eventBusProvider, playerStateServiceProvider, castPlaylistServiceProvider));
    this.castVideoQualityServiceProvider = DoubleCheck.provider(CastVideoQualityServiceFactory.create(castRemoteControllerProvider, eventBusProvider, playerStateServiceProvider));
    this.castAudioQualityServiceProvider = DoubleCheck.provider(CastAudioQualityServiceFactory.create(castRemoteControllerProvider, eventBusProvider, playerStateServiceProvider));
    // Takes no inputs. Only the cast player receives it.
    this.castVolumeControllerProvider = DoubleCheck.provider(CastVolumeControllerFactory.create());
    this.remoteVrApiProvider = DoubleCheck.provider(RemoteVrApiFactory.create(playerStateServiceProvider, castTimeServiceProvider));
    this.castPlaybackTrackerProvider = DoubleCheck.provider(CastPlaybackTrackerFactory.create(storeProvider, eventBusProvider, castRemoteControllerProvider));
    // Aggregates the remote stack, including the session manager, message handler and event bridge
    // from the start of the remote chain.
    this.castPlayerProvider = DoubleCheck.provider(CastPlayerFactory.create(storeProvider, handlerProvider, castContextProvider, castRemoteControllerProvider, eventBusProvider, playerStateServiceProvider, configServiceProvider, castPlaylistServiceProvider, castTimeServiceProvider, castSubtitleServiceProvider, castAudioServiceProvider, castVideoQualityServiceProvider, castAudioQualityServiceProvider, seekServiceProvider, castVolumeControllerProvider, remoteVrApiProvider, castMediaLoaderProvider, castPlaybackTrackerProvider, castEventBridgeProvider, castSessionManagerProvider, castMessageHandlerProvider));
    // Holds both the local player and the cast player, together with the media loader and the
    // local TimeService binding, so it comes after both stacks.
    this.castPlayerSwitcherProvider = DoubleCheck.provider(CastPlayerSwitcherFactory.create(contextProvider, storeProvider, eventBusProvider, playerStateServiceProvider, configServiceProvider, timeServiceProvider, localPlayerProvider, castPlayerProvider, castMediaLoaderProvider));
    // The root object returned by getPlayer. Asking for it builds, through its providers, the
    // services it was handed here.
    this.playerProvider = DoubleCheck.provider(BitmovinPlayerFactory.create(configProvider, handlerProvider, eventBusProvider, storeProvider, playerStateServiceProvider, configServiceProvider, deficiencyServiceProvider, licensingServiceProvider, impressionServiceProvider, storeEventObserverProvider, timeControllerProvider, metadataServiceProvider, localPlayerProvider, vrServiceProvider, bufferServiceProvider, bufferApiProvider, castPlayerProvider, castPlayerSwitcherProvider));
    // Wired after the player because only per-source graphs use these providers. Such graphs can
    // only be made after the constructor returns, so both fields are set by then.
    this.assetManagerProvider = DoubleCheck.provider(AssetManagerFactory.create(androidModuleArg, contextProvider));
    this.timeSourceProvider = DoubleCheck.provider(TimeSourceFactory.create());
  }

  /**
   * Returns a new, stateless factory each time. Every create call on it builds a separate graph.
   */
  public static PlayerComponent5.Factory factory() {
    return new PlayerComponentFactory();
  }

  /**
   * Returns a new factory object on each call, each one holding this graph. Every per-source graph
   * made from it shares this graph's player-wide instances.
   */
  @Override
  public SourceComponent.Factory getSourceComponentFactory() {
    return new SessionComponentFactory(component);
  }

  /**
   * One graph per source. Its own double-checked providers give one instance per source, while the
   * player-wide providers are read from component.
   */
  private static final class SessionComponent implements SourceComponent {
    private Provider<PlaylistItemTracker> playlistItemTrackerProvider;

    private Provider<SourceConfigProvider> sourceConfigProviderProvider;

    private Provider<SourceBufferService> sourceBufferServiceProvider;

    private Provider<SourceBufferApi> sourceBufferApiProvider;

    private Provider<PlayerSource> sourceProvider;

    /**
     * Returns the id given to create. It is passed to most source-level factories, so each object
     * they build is tied to that source.
     */
    private Provider<String> sourceIdProvider;

    private Provider<SourceStateHolder> sourceStateHolderProvider;

    private Provider<SourceStore> sourceStoreProvider;

    /**
     * Returns the event source given to create. Only the source event bus takes it.
     */
    private Provider<EventSource> eventSourceProvider;

    /**
     * Combines this source's event source with the player-wide event bus. Playlist item, source
     * service, metadata and date range objects use it.
     */
    private Provider<SourceEventBus> sourceEventBusProvider;

    private Provider<PlaylistItem> playlistItemProvider;

    private Provider<SourceService> sourceServiceProvider;

    private Provider<SourceLoader> sourceLoaderProvider;

    private Provider<ThumbnailCache> thumbnailCacheProvider;

    private Provider<ThumbnailFileLoader> thumbnailFileLoaderProvider;

    /**
     * Feeds only the thumbnail parser.
     */
    private Provider<o5.h_2> parserBackendProvider;

    private Provider<ThumbnailParser> thumbnailParserProvider;

    private Provider<ThumbnailTrackParser> thumbnailTrackParserProvider;

    private Provider<ThumbnailImageLoader> thumbnailImageLoaderProvider;

    private Provider<ThumbnailService> thumbnailServiceProvider;

    /**
     * Given to the metadata emitter, and also placed as the first member of the scheduler pair.
     */
    private Provider<Scheduler<MetadataEvent>> primarySchedulerProvider;

    /**
     * Given to the date range service, and also placed as the second member of the scheduler pair.
     */
    private Provider<Scheduler<MetadataEvent>> secondarySchedulerProvider;

    private Provider<SchedulerPair<MetadataEvent>> schedulerPairProvider;

    private Provider<SourceMetadataTracker> sourceMetadataTrackerProvider;

    private Provider<MetadataEmitter> metadataEmitterProvider;

    private Provider<DateRangeTimer> dateRangeTimerProvider;

    private Provider<DateRangeParser> dateRangeParserProvider;

    private Provider<DateRangeResolver> dateRangeResolverProvider;

    private Provider<DateRangeService> dateRangeServiceProvider;

    private final SessionComponent self = this;

    private final PlayerComponent2 component;

    /**
     * Follows the same ordering rule as wire. Source id, state holder and source store come first
     * because nearly every later factory takes them, and the PlayerSource at the end takes the
     * rest. Player-wide providers are read from component, so the constructor must assign it
     * before calling here.
     */
    private void initialize(final String id, final EventSource eventSource) {
      this.sourceIdProvider = InstanceFactory.create(id);
      this.sourceStateHolderProvider = DoubleCheck.provider(SourceStateHolderFactory.create(sourceIdProvider));
      // Combines the player-wide store with this source's state holder. Most source-level services
      // read it.
      this.sourceStoreProvider = DoubleCheck.provider(SourceStoreFactory.create(component.storeProvider, sourceStateHolderProvider));
      this.eventSourceProvider = InstanceFactory.create(eventSource);
      this.sourceEventBusProvider = DoubleCheck.provider(SourceEventBusFactory.create(eventSourceProvider, component.eventBusProvider));
      // Built on the source event bus and the shared wrapper. The per-source buffer service and
      // the PlayerSource take it.
      this.playlistItemProvider = DoubleCheck.provider(PlaylistItemFactory.create(sourceIdProvider, sourceEventBusProvider, component.exoPlayerWrapperProvider));
      this.sourceServiceProvider = DoubleCheck.provider(SourceServiceFactory.create(sourceIdProvider, sourceEventBusProvider, sourceStoreProvider, component.playerStateServiceProvider));
      // The loader takes the source service wired just above it, together with the shared scope
      // provider and wrapper.
      this.sourceLoaderProvider = DoubleCheck.provider(SourceLoaderFactory.create(sourceIdProvider, component.scopeProviderProvider, sourceServiceProvider, component.exoPlayerWrapperProvider));
      this.thumbnailCacheProvider = DoubleCheck.provider(ThumbnailCacheFactory.create());
      // The file loader uses the player's asset manager. The track parser and the image loader
      // share this one instance.
      this.thumbnailFileLoaderProvider = DoubleCheck.provider(ThumbnailFileLoaderFactory.create(component.assetManagerProvider, component.scopeProviderProvider));
      // Backend, parser and track parser are chained in that order. The track parser also reports
      // through the deficiency service.
      this.parserBackendProvider = DoubleCheck.provider(ParserBackendFactory.create());
      this.thumbnailParserProvider = DoubleCheck.provider(ThumbnailParserFactory.create(parserBackendProvider));
      this.thumbnailTrackParserProvider = DoubleCheck.provider(ThumbnailTrackParserFactory.create(thumbnailFileLoaderProvider, thumbnailParserProvider, component.deficiencyServiceProvider));
      this.thumbnailImageLoaderProvider = DoubleCheck.provider(ThumbnailImageLoaderFactory.create(component.scopeProviderProvider, thumbnailFileLoaderProvider, component.deficiencyServiceProvider, component.timeSourceProvider));
      // Collects the cache, track parser and image loader, together with display info, the wrapper
      // and the time source.
      this.thumbnailServiceProvider = DoubleCheck.provider(ThumbnailServiceFactory.create(sourceIdProvider, component.scopeProviderProvider, sourceStoreProvider, component.playerStateServiceProvider, component.exoPlayerWrapperProvider, component.displayInfoProviderProvider, component.deficiencyServiceProvider, thumbnailCacheProvider, thumbnailTrackParserProvider, thumbnailImageLoaderProvider, component.timeSourceProvider));
      this.primarySchedulerProvider = DoubleCheck.provider(PrimarySchedulerFactory.create());
      this.secondarySchedulerProvider = DoubleCheck.provider(SecondarySchedulerFactory.create());
      // Pairs the two schedulers, the same instances the emitter and the date range service hold,
      // for the PlayerSource.
      this.schedulerPairProvider = DoubleCheck.provider(SchedulerPairFactory.create(primarySchedulerProvider, secondarySchedulerProvider));
      // The tracker and the emitter both read the source store, the source event bus and the
      // wrapper; only the emitter takes a scheduler.
      this.sourceMetadataTrackerProvider = DoubleCheck.provider(SourceMetadataTrackerFactory.create(sourceIdProvider, sourceStoreProvider, sourceEventBusProvider, component.exoPlayerWrapperProvider));
      this.metadataEmitterProvider = DoubleCheck.provider(MetadataEmitterFactory.create(sourceIdProvider, component.scopeProviderProvider, sourceStoreProvider, sourceEventBusProvider, component.exoPlayerWrapperProvider, primarySchedulerProvider));
      // The timer is built from the shared time source. The resolver combines the timer and the
      // parser, and the date range service uses that resolver with the secondary scheduler.
      this.dateRangeTimerProvider = DoubleCheck.provider(DateRangeTimerFactory.create(component.timeSourceProvider));
      this.dateRangeParserProvider = DoubleCheck.provider(DateRangeParserFactory.create());
      this.dateRangeResolverProvider = DoubleCheck.provider(DateRangeResolverFactory.create(dateRangeTimerProvider, dateRangeParserProvider));
      this.dateRangeServiceProvider = DoubleCheck.provider(DateRangeServiceFactory.create(sourceIdProvider, component.scopeProviderProvider, sourceStoreProvider, sourceEventBusProvider, component.exoPlayerWrapperProvider, secondarySchedulerProvider, dateRangeResolverProvider, component.deficiencyServiceProvider));
      // Built from the source id, the source store and the wrapper.
      this.playlistItemTrackerProvider = DoubleCheck.provider(PlaylistItemTrackerFactory.create(sourceIdProvider, sourceStoreProvider, component.exoPlayerWrapperProvider));
      // Built from the player-wide config service only.
      this.sourceConfigProviderProvider = DoubleCheck.provider(SourceConfigProviderFactory.create(component.configServiceProvider));
      // Uses this source's playlist item and source config, together with the player-wide playlist
      // service and load control.
      this.sourceBufferServiceProvider = DoubleCheck.provider(SourceBufferServiceFactory.create(sourceIdProvider, sourceStoreProvider, component.playlistServiceProvider, playlistItemProvider, component.loadControlProviderProvider, sourceConfigProviderProvider, component.exoPlayerWrapperProvider));
      this.sourceBufferApiProvider = DoubleCheck.provider(SourceBufferApiFactory.create(sourceStoreProvider, sourceBufferServiceProvider));
      // Root of this graph. It receives the cast event bridge from the player graph plus every
      // source-level service built above.
      this.sourceProvider = DoubleCheck.provider(PlayerSourceFactory.create(component.exoPlayerWrapperProvider, sourceStoreProvider, component.castEventBridgeProvider, playlistItemProvider, sourceLoaderProvider, thumbnailServiceProvider, schedulerPairProvider, sourceMetadataTrackerProvider, metadataEmitterProvider, dateRangeServiceProvider, playlistItemTrackerProvider, sourceConfigProviderProvider, sourceBufferApiProvider));
    }

    /**
     * component is assigned before initialize runs, because initialize reads player-wide providers
     * through it.
     */
    private SessionComponent(PlayerComponent2 component, String id, EventSource eventSource) {
      this.component = component;
      initialize(id, eventSource);
    }

    /**
     * Returns the same PlayerSource for the lifetime of this graph. A new source needs another
     * create call.
     */
    @Override
    public PlayerSource getSource() {
      return sourceProvider.get();
    }
  }

  /**
   * Binds each new per-source graph to the player graph it came from.
   */
  private static final class SessionComponentFactory implements SourceComponent.Factory {
    private final PlayerComponent2 component;

    /**
     * The null checks throw before any wiring starts. Each call builds a new graph, so two calls
     * with the same id give two separate PlayerSource objects, not a shared one.
     */
    @Override
    public SourceComponent create(String id, EventSource eventSource) {
      Preconditions.checkNotNull(id);
      Preconditions.checkNotNull(eventSource);
      return new SessionComponent(component, id, eventSource);
    }

    private SessionComponentFactory(PlayerComponent2 component) {
      this.component = component;
    }
  }

  /**
   * Entry point for a whole player graph; it carries no state of its own.
   */
  private static final class PlayerComponentFactory implements PlayerComponent5.Factory {
    /**
     * After the null checks, creates new Android and cast modules and a new graph. Two calls
     * therefore yield independent players, each with its own event bus, stores and services.
     */
    @Override
    public PlayerComponent5 create(Context context, PlayerConfig config,
        LicenseKeyHolder licenseKey) {
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(config);
      Preconditions.checkNotNull(licenseKey);
      return new PlayerComponent2(new AndroidModule(), new CastModule(), context, config, licenseKey);
    }
  }
}
