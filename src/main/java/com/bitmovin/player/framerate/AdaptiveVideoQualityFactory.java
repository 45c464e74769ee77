package com.bitmovin.player.framerate;

import android.os.Handler;

import com.bitmovin.player.core.PlaylistState;
import com.bitmovin.player.core.SourceRegistry;
import com.bitmovin.player.deficiency.DeficiencyService;
import com.bitmovin.player.event.EventEmitter2;
import com.bitmovin.player.exoplayer.PlayerEngine;
import com.bitmovin.player.trackselection.AdaptiveTrackSelector;
import com.bitmovin.player.util.ResolutionProvider;

import cd.a_2;
import zb.b_2;

/**
 * Builds AdaptiveVideoQuality from nine suppliers. Each get() resolves all of them and creates a
 * new instance.
 */
public final class AdaptiveVideoQualityFactory implements b_2<AdaptiveVideoQuality> {
  private final a_2<EventEmitter2> eventEmitter;
  private final a_2<ResolutionProvider> resolutionProvider;
  private final a_2<SourceRegistry> sourceRegistry;
  private final a_2<DeficiencyService> deficiencyService;
  private final a_2<PlaylistState> playlistState;
  private final a_2<PlayerEngine> playerEngine;
  private final a_2<AdaptiveTrackSelector> trackSelector;
  private final a_2<com.google.android.exoplayer2.trackselection.h_2.b_2> trackSelectorFactory;
  private final a_2<Handler> handler;

  public AdaptiveVideoQualityFactory(
      a_2<EventEmitter2> eventEmitter,
      a_2<ResolutionProvider> resolutionProvider,
      a_2<SourceRegistry> sourceRegistry,
      a_2<DeficiencyService> deficiencyService,
      a_2<PlaylistState> playlistState,
      a_2<PlayerEngine> playerEngine,
      a_2<AdaptiveTrackSelector> trackSelector,
      a_2<com.google.android.exoplayer2.trackselection.h_2.b_2> trackSelectorFactory,
      a_2<Handler> handler) {
    this.eventEmitter = eventEmitter;
    this.resolutionProvider = resolutionProvider;
    this.sourceRegistry = sourceRegistry;
    this.deficiencyService = deficiencyService;
    this.playlistState = playlistState;
    this.playerEngine = playerEngine;
    this.trackSelector = trackSelector;
    this.trackSelectorFactory = trackSelectorFactory;
    this.handler = handler;
  }

  @Override
  public AdaptiveVideoQuality get() {
    // Positional: this order must match the AdaptiveVideoQuality constructor. Note that
    // resolutionProvider comes second.
    return newInstance(
        eventEmitter.get(),
        resolutionProvider.get(),
        sourceRegistry.get(),
        deficiencyService.get(),
        playlistState.get(),
        playerEngine.get(),
        trackSelector.get(),
        trackSelectorFactory.get(),
        handler.get());
  }

  /**
   * Only wraps the suppliers; none of them is resolved until get().
   */
  public static AdaptiveVideoQualityFactory create(
      a_2<EventEmitter2> eventEmitter,
      a_2<ResolutionProvider> resolutionProvider,
      a_2<SourceRegistry> sourceRegistry,
      a_2<DeficiencyService> deficiencyService,
      a_2<PlaylistState> playlistState,
      a_2<PlayerEngine> playerEngine,
      a_2<AdaptiveTrackSelector> trackSelector,
      a_2<com.google.android.exoplayer2.trackselection.h_2.b_2> trackSelectorFactory,
      a_2<Handler> handler) {
    return new AdaptiveVideoQualityFactory(
        eventEmitter,
        resolutionProvider,
        sourceRegistry,
        deficiencyService,
        playlistState,
        playerEngine,
        trackSelector,
        trackSelectorFactory,
        handler);
  }

  /**
   * Building the instance runs register() and setMaxResolution(), so the track selector is changed
   * here, not later.
   */
  public static AdaptiveVideoQuality newInstance(
      EventEmitter2 eventEmitter,
      ResolutionProvider resolutionProvider,
      SourceRegistry sourceRegistry,
      DeficiencyService deficiencyService,
      PlaylistState playlistState,
      PlayerEngine playerEngine,
      AdaptiveTrackSelector trackSelector,
      com.google.android.exoplayer2.trackselection.h_2.b_2 trackSelectorFactory,
      Handler handler) {
    return new AdaptiveVideoQuality(
        eventEmitter,
        resolutionProvider,
        sourceRegistry,
        deficiencyService,
        playlistState,
        playerEngine,
        trackSelector,
        trackSelectorFactory,
        handler);
  }
}
