/*
 * Dagger factory that builds the PlayerImpl in this package from eighteen injected collaborators.
 * Dagger creates it through the constructor or newFactory, which only stores the providers. Each
 * get() call then resolves every provider and passes the instances, in a fixed order, to
 * newPlayer. newPlayer is the single construction site shared by get() and by callers that already
 * hold the instances. The field names do not follow the types they supply, so pair fields with
 * PlayerImpl's constructor by type and position, not by name.
 */
package com.bitmovin.player;

import android.os.Handler;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.buffer.BufferApi;
import com.bitmovin.player.buffer.BufferTargetController;
import com.bitmovin.player.casting.CastPlaybackController;
import com.bitmovin.player.core.PlaybackProcessingService;

import com.bitmovin.player.core.PlaylistState;
import com.bitmovin.player.core.RemotePlayer;
import com.bitmovin.player.core.SourceRegistry;
import com.bitmovin.player.core.SourceStore;
import com.bitmovin.player.core.license.LicenseController;
import com.bitmovin.player.core.settings.SettingsModule;
import com.bitmovin.player.core.state.PlayerStateStore2;
import com.bitmovin.player.deficiency.DeficiencyService;
import com.bitmovin.player.event.EventEmitter2;
import com.bitmovin.player.metadata.HlsMetadataComponent;
import com.bitmovin.player.playlist.PlaylistTransitionListener;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PlayerFactory implements Factory<PlayerImpl> {
  /**
   * Providers are stored but not resolved here, so no dependency is created until get() runs.
   */
  private final Provider<PlayerConfig> configProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<EventEmitter2> eventDispatcherProvider;

  private final Provider<PlayerStateStore2> mediaSourceProvider;

  private final Provider<SourceRegistry> sessionProvider;

  private final Provider<PlaylistState> adapterProvider;

  private final Provider<DeficiencyService> sourceManagerProvider;

  private final Provider<LicenseController> trackSelectorProvider;

  private final Provider<SettingsModule> qualityProvider;

  private final Provider<SourceStore> networkProvider;

  private final Provider<PlaybackProcessingService> timelineProvider;

  private final Provider<HlsMetadataComponent> subtitleProvider;

  /**
   * The fully qualified name is needed because the simple name PlayerImpl in this file resolves to
   * the same-package class that this factory returns, not the core class supplied here.
   */
  private final Provider<com.bitmovin.player.core.PlayerImpl> playbackStateProvider;

  private final Provider<PlaylistTransitionListener> vrProvider;

  private final Provider<BufferTargetController> drmProvider;

  private final Provider<BufferApi> bufferApiProvider;

  private final Provider<RemotePlayer> streamProvider;

  private final Provider<CastPlaybackController> castProvider;

  /**
   * Parameter order must match the field assignments and the argument order in get(), newFactory
   * and newPlayer; a change in one place has to be made in all four.
   */
  public PlayerFactory(Provider<PlayerConfig> configProvider, Provider<Handler> handlerProvider,
      Provider<EventEmitter2> eventDispatcherProvider,
      Provider<PlayerStateStore2> mediaSourceProvider, Provider<SourceRegistry> sessionProvider,
      Provider<PlaylistState> adapterProvider, Provider<DeficiencyService> sourceManagerProvider,
      Provider<LicenseController> trackSelectorProvider,
      Provider<SettingsModule> qualityProvider, Provider<SourceStore> networkProvider,
      Provider<PlaybackProcessingService> timelineProvider,
      Provider<HlsMetadataComponent> subtitleProvider,
      Provider<com.bitmovin.player.core.PlayerImpl> playbackStateProvider,
      Provider<PlaylistTransitionListener> vrProvider,
      Provider<BufferTargetController> drmProvider, Provider<BufferApi> bufferApiProvider,
      Provider<RemotePlayer> streamProvider, Provider<CastPlaybackController> castProvider) {
    this.configProvider = configProvider;
    this.handlerProvider = handlerProvider;
    this.eventDispatcherProvider = eventDispatcherProvider;
    this.mediaSourceProvider = mediaSourceProvider;
    this.sessionProvider = sessionProvider;
    this.adapterProvider = adapterProvider;
    this.sourceManagerProvider = sourceManagerProvider;
    this.trackSelectorProvider = trackSelectorProvider;
    this.qualityProvider = qualityProvider;
    this.networkProvider = networkProvider;
    this.timelineProvider = timelineProvider;
    this.subtitleProvider = subtitleProvider;
    this.playbackStateProvider = playbackStateProvider;
    this.vrProvider = vrProvider;
    this.drmProvider = drmProvider;
    this.bufferApiProvider = bufferApiProvider;
    this.streamProvider = streamProvider;
    this.castProvider = castProvider;
  }

  @Override
  public PlayerImpl get() {
    // Java evaluates arguments left to right, so providers are resolved in the listed order, which
    // matters if any provider has side effects. Every call builds a new PlayerImpl. Whether its
    // dependencies are new or shared depends on how each binding is scoped.
    return newPlayer(configProvider.get(), handlerProvider.get(), eventDispatcherProvider.get(), mediaSourceProvider.get(), sessionProvider.get(), adapterProvider.get(), sourceManagerProvider.get(), trackSelectorProvider.get(), qualityProvider.get(), networkProvider.get(), timelineProvider.get(), subtitleProvider.get(), playbackStateProvider.get(), vrProvider.get(), drmProvider.get(), bufferApiProvider.get(), streamProvider.get(), castProvider.get());
  }

  /**
   * Static alternative to the constructor with the same parameters in the same order.
   */
  public static PlayerFactory newFactory(Provider<PlayerConfig> configProvider,
      Provider<Handler> handlerProvider, Provider<EventEmitter2> eventDispatcherProvider,
      Provider<PlayerStateStore2> mediaSourceProvider, Provider<SourceRegistry> sessionProvider,
      Provider<PlaylistState> adapterProvider, Provider<DeficiencyService> sourceManagerProvider,
      Provider<LicenseController> trackSelectorProvider,
      Provider<SettingsModule> qualityProvider, Provider<SourceStore> networkProvider,
      Provider<PlaybackProcessingService> timelineProvider,
      Provider<HlsMetadataComponent> subtitleProvider,
      Provider<com.bitmovin.player.core.PlayerImpl> playbackStateProvider,
      Provider<PlaylistTransitionListener> vrProvider,
      Provider<BufferTargetController> drmProvider, Provider<BufferApi> bufferApiProvider,
      Provider<RemotePlayer> streamProvider, Provider<CastPlaybackController> castProvider) {
    return new PlayerFactory(configProvider, handlerProvider, eventDispatcherProvider, mediaSourceProvider, sessionProvider, adapterProvider, sourceManagerProvider, trackSelectorProvider, qualityProvider, networkProvider, timelineProvider, subtitleProvider, playbackStateProvider, vrProvider, drmProvider, bufferApiProvider, streamProvider, castProvider);
  }

  /**
   * Builds the player directly from resolved instances, skipping the providers. The parameter
   * names repeat the odd provider names, so match each argument by its type.
   */
  public static PlayerImpl newPlayer(PlayerConfig config, Handler handler,
      EventEmitter2 eventDispatcher, PlayerStateStore2 mediaSource, SourceRegistry session,
      PlaylistState adapter, DeficiencyService sourceManager, LicenseController trackSelector,
      SettingsModule quality, SourceStore network,
      PlaybackProcessingService timeline, HlsMetadataComponent subtitle,
      com.bitmovin.player.core.PlayerImpl playbackState, PlaylistTransitionListener vr,
      BufferTargetController drm, BufferApi bufferApi, RemotePlayer stream,
      CastPlaybackController cast) {
    // Arguments are forwarded unchanged in parameter order, so this order must match PlayerImpl's
    // constructor.
    return new PlayerImpl(config, handler, eventDispatcher, mediaSource, session, adapter, sourceManager, trackSelector, quality, network, timeline, subtitle, playbackState, vr, drm, bufferApi, stream, cast);
  }
}
