/*
 * Supplies PlayerImpl instances through the Factory interface. A factory instance is made once, by
 * the constructor or by create, and holds twenty-five Provider handles; each get() resolves all of
 * them and passes the values through newInstance into the PlayerImpl constructor. Callers that
 * already hold resolved values can call newInstance directly and skip the handles. The fields,
 * both Provider parameter lists, get() and newInstance share one order, and a handle's place in
 * that order is what ties it to its PlayerImpl constructor slot.
 */
package com.bitmovin.player.core;

import android.content.Context;

import javax.inject.Provider;
import com.bitmovin.player.ads.AdPlayer;
import com.bitmovin.player.api.live.LowLatencyApi;
import com.bitmovin.player.api.vr.VrApi;
import com.bitmovin.player.buffer.Preloader;
import com.bitmovin.player.core.time.LatencyController;
import com.bitmovin.player.services.clock.sync.ClockSynchronizationService;
import com.bitmovin.player.core.state.PlayerStateStore2;
import com.bitmovin.player.deficiency.DeficiencyService;
import com.bitmovin.player.drm.DrmComponent;
import com.bitmovin.player.drm.DrmSessionManagerRegistry;
import com.bitmovin.player.exoplayer.PlayerEngine;
import com.bitmovin.player.exoplayer.upstream.BandwidthMeter;
import com.bitmovin.player.exoplayer.source.BitmovinMediaSourceFactory;
import com.bitmovin.player.trackselection.AdaptiveTrackSelector;
import com.bitmovin.player.event.EventEmitter2;
import com.bitmovin.player.playlist.Playlist;
import com.bitmovin.player.cast.audio.AudioTrackSelector;
import com.bitmovin.player.cast.audio.quality.AudioQualityController;
import com.bitmovin.player.subtitle.SubtitleController2;
import com.bitmovin.player.framerate.VideoFrameRateSource;
import com.bitmovin.player.framerate.VideoQualityControl;
import com.bitmovin.player.vr.VrControls;
import dagger.internal.Factory;

/**
 * Builds a PlayerImpl from twenty-five dependencies held as Provider fields, the Android Context among
 * them. Field names differ from the types they hold: drmProvider holds a Preloader and
 * audioProvider a VrControls. Pair fields and parameters by type and position, not by name.
 */
public final class PlayerImplFactory implements Factory<PlayerImpl> {
  /**
   * Resolved first in get(), so the Context is in hand before any player component is fetched; it
   * is the first PlayerImpl argument.
   */
  private final Provider<Context> contextProvider;

  /**
   * Holds the PlayerStateStore2, the second argument; eventBusProvider below holds the
   * EventEmitter2, the third.
   */
  private final Provider<PlayerStateStore2> sourceProvider;

  private final Provider<EventEmitter2> eventBusProvider;

  /**
   * Holds the PlaylistState, the interface of player-wide values such as the licence key, the
   * config and the writable playlistOptions.
   */
  private final Provider<PlaylistState> listenerProvider;

  /**
   * Holds the DeficiencyService, the fifth argument, resolved right after the PlaylistState.
   */
  private final Provider<DeficiencyService> streamProvider;

  /**
   * trackProvider holds a LatencyController and sourcesProvider a PlaybackEngine, one of each,
   * whereas PlaybackProcessingServiceFactory takes a primary and a secondary of both.
   */
  private final Provider<LatencyController> trackProvider;

  private final Provider<PlaybackEngine> sourcesProvider;

  private final Provider<Preloader> drmProvider;

  /**
   * adaptationProvider holds the SubtitleController2, bufferProvider the AudioTrackSelector,
   * abrProvider the VideoQualityControl and decoderProvider the AudioQualityController, arguments
   * nine to twelve.
   */
  private final Provider<SubtitleController2> adaptationProvider;

  private final Provider<AudioTrackSelector> bufferProvider;

  private final Provider<VideoQualityControl> abrProvider;

  private final Provider<AudioQualityController> decoderProvider;

  /**
   * qualityProvider holds the AdPlayer and sessionProvider the DrmComponent, arguments thirteen
   * and fourteen.
   */
  private final Provider<AdPlayer> qualityProvider;

  private final Provider<DrmComponent> sessionProvider;

  /**
   * Holds the VideoFrameRateSource, argument fifteen; the LowLatencyApi, argument sixteen, is held
   * by lowLatencyProvider.
   */
  private final Provider<VideoFrameRateSource> latencyProvider;

  private final Provider<LowLatencyApi> lowLatencyProvider;

  private final Provider<VrControls> audioProvider;

  /**
   * vrProvider holds the VrApi and subtitleProvider the Playlist, arguments eighteen and nineteen.
   */
  private final Provider<VrApi> vrProvider;

  private final Provider<Playlist> subtitleProvider;

  /**
   * Holds the AdaptiveTrackSelector, argument twenty.
   */
  private final Provider<AdaptiveTrackSelector> metricsProvider;

  /**
   * playbackProvider holds the BandwidthMeter, renderProvider the BitmovinMediaSourceFactory and
   * surfaceProvider the DrmSessionManagerRegistry, arguments twenty-one to twenty-three.
   */
  private final Provider<BandwidthMeter> playbackProvider;

  private final Provider<BitmovinMediaSourceFactory> renderProvider;

  private final Provider<DrmSessionManagerRegistry> surfaceProvider;

  /**
   * configProvider holds the PlayerEngine and adsProvider the ClockSynchronizationService, the
   * last two arguments; this PlayerEngine is a different type from the PlaybackEngine in
   * sourcesProvider.
   */
  private final Provider<PlayerEngine> configProvider;

  private final Provider<ClockSynchronizationService> adsProvider;

  /**
   * Stores all twenty-five arguments unchecked. A null one surfaces as a NullPointerException only
   * when get() runs.
   */
  public PlayerImplFactory(Provider<Context> contextProvider,
      Provider<PlayerStateStore2> sourceProvider, Provider<EventEmitter2> eventBusProvider,
      Provider<PlaylistState> listenerProvider, Provider<DeficiencyService> streamProvider,
      Provider<LatencyController> trackProvider, Provider<PlaybackEngine> sourcesProvider,
      Provider<Preloader> drmProvider, Provider<SubtitleController2> adaptationProvider,
      Provider<AudioTrackSelector> bufferProvider, Provider<VideoQualityControl> abrProvider,
      Provider<AudioQualityController> decoderProvider, Provider<AdPlayer> qualityProvider,
      Provider<DrmComponent> sessionProvider, Provider<VideoFrameRateSource> latencyProvider,
      Provider<LowLatencyApi> lowLatencyProvider, Provider<VrControls> audioProvider,
      Provider<VrApi> vrProvider, Provider<Playlist> subtitleProvider,
      Provider<AdaptiveTrackSelector> metricsProvider, Provider<BandwidthMeter> playbackProvider,
      Provider<BitmovinMediaSourceFactory> renderProvider,
      Provider<DrmSessionManagerRegistry> surfaceProvider, Provider<PlayerEngine> configProvider,
      Provider<ClockSynchronizationService> adsProvider) {
    // Each parameter goes to the field of the same name, and every field is final, so a factory's
    // handles never change after construction.
    this.contextProvider = contextProvider;
    this.sourceProvider = sourceProvider;
    this.eventBusProvider = eventBusProvider;
    this.listenerProvider = listenerProvider;
    this.streamProvider = streamProvider;
    this.trackProvider = trackProvider;
    this.sourcesProvider = sourcesProvider;
    this.drmProvider = drmProvider;
    this.adaptationProvider = adaptationProvider;
    this.bufferProvider = bufferProvider;
    this.abrProvider = abrProvider;
    this.decoderProvider = decoderProvider;
    this.qualityProvider = qualityProvider;
    this.sessionProvider = sessionProvider;
    this.latencyProvider = latencyProvider;
    this.lowLatencyProvider = lowLatencyProvider;
    this.audioProvider = audioProvider;
    this.vrProvider = vrProvider;
    this.subtitleProvider = subtitleProvider;
    this.metricsProvider = metricsProvider;
    this.playbackProvider = playbackProvider;
    this.renderProvider = renderProvider;
    this.surfaceProvider = surfaceProvider;
    this.configProvider = configProvider;
    this.adsProvider = adsProvider;
  }

  /**
   * If any inner get() throws, the exception leaves this method and no PlayerImpl is built, though
   * the Providers to its left have already been called.
   */
  @Override
  public PlayerImpl get() {
    // Java evaluates arguments left to right, so the twenty-five get() calls run in parameter
    // order, contextProvider first and adsProvider last. No value is kept between calls: each call
    // fetches all of them again and builds a new PlayerImpl.
    return newInstance(contextProvider.get(), sourceProvider.get(), eventBusProvider.get(), listenerProvider.get(), streamProvider.get(), trackProvider.get(), sourcesProvider.get(), drmProvider.get(), adaptationProvider.get(), bufferProvider.get(), abrProvider.get(), decoderProvider.get(), qualityProvider.get(), sessionProvider.get(), latencyProvider.get(), lowLatencyProvider.get(), audioProvider.get(), vrProvider.get(), subtitleProvider.get(), metricsProvider.get(), playbackProvider.get(), renderProvider.get(), surfaceProvider.get(), configProvider.get(), adsProvider.get());
  }

  /**
   * Static alternative to the constructor. When adding or removing a dependency, keep its
   * parameter list identical to the constructor's.
   */
  public static PlayerImplFactory create(Provider<Context> contextProvider,
      Provider<PlayerStateStore2> sourceProvider, Provider<EventEmitter2> eventBusProvider,
      Provider<PlaylistState> listenerProvider, Provider<DeficiencyService> streamProvider,
      Provider<LatencyController> trackProvider, Provider<PlaybackEngine> sourcesProvider,
      Provider<Preloader> drmProvider, Provider<SubtitleController2> adaptationProvider,
      Provider<AudioTrackSelector> bufferProvider, Provider<VideoQualityControl> abrProvider,
      Provider<AudioQualityController> decoderProvider, Provider<AdPlayer> qualityProvider,
      Provider<DrmComponent> sessionProvider, Provider<VideoFrameRateSource> latencyProvider,
      Provider<LowLatencyApi> lowLatencyProvider, Provider<VrControls> audioProvider,
      Provider<VrApi> vrProvider, Provider<Playlist> subtitleProvider,
      Provider<AdaptiveTrackSelector> metricsProvider, Provider<BandwidthMeter> playbackProvider,
      Provider<BitmovinMediaSourceFactory> renderProvider,
      Provider<DrmSessionManagerRegistry> surfaceProvider, Provider<PlayerEngine> configProvider,
      Provider<ClockSynchronizationService> adsProvider) {
    // Passes the twenty-five handles on unchanged and in the same order; nothing is resolved here.
    return new PlayerImplFactory(contextProvider, sourceProvider, eventBusProvider, listenerProvider, streamProvider, trackProvider, sourcesProvider, drmProvider, adaptationProvider, bufferProvider, abrProvider, decoderProvider, qualityProvider, sessionProvider, latencyProvider, lowLatencyProvider, audioProvider, vrProvider, subtitleProvider, metricsProvider, playbackProvider, renderProvider, surfaceProvider, configProvider, adsProvider);
  }

  /**
   * Builds from values already in hand. Adding a dependency means changing the field list, both
   * parameter lists, get() and this call together, at the same position.
   */
  public static PlayerImpl newInstance(Context context, PlayerStateStore2 source,
      EventEmitter2 eventBus, PlaylistState listener, DeficiencyService stream,
      LatencyController track, PlaybackEngine sources, Preloader drm,
      SubtitleController2 adaptation, AudioTrackSelector buffer, VideoQualityControl abr,
      AudioQualityController decoder, AdPlayer quality, DrmComponent session,
      VideoFrameRateSource latency, LowLatencyApi lowLatency, VrControls audio, VrApi vr,
      Playlist subtitle, AdaptiveTrackSelector metrics, BandwidthMeter playback,
      BitmovinMediaSourceFactory render, DrmSessionManagerRegistry surface, PlayerEngine config,
      ClockSynchronizationService ads) {
    // Argument order must match the PlayerImpl constructor exactly.
    return new PlayerImpl(context, source, eventBus, listener, stream, track, sources, drm, adaptation, buffer, abr, decoder, quality, session, latency, lowLatency, audio, vr, subtitle, metrics, playback, render, surface, config, ads);
  }
}
