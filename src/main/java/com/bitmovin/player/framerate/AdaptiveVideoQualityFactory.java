package com.bitmovin.player.framerate;

import android.os.Handler;

import com.bitmovin.player.core.PlaylistState;
import com.bitmovin.player.core.SourceRegistry;
import com.bitmovin.player.deficiency.DeficiencyService;
import com.bitmovin.player.event.EventEmitter2;
import com.bitmovin.player.exoplayer.PlayerEngine;
import com.bitmovin.player.trackselection.AdaptiveTrackSelector;
import com.bitmovin.player.util.ResolutionProvider;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds AdaptiveVideoQuality from nine suppliers. Each get() resolves all of them and creates a
 * new instance.
 */
public final class AdaptiveVideoQualityFactory implements Factory<AdaptiveVideoQuality> {
  private final Provider<EventEmitter2> eventEmitter;
  private final Provider<ResolutionProvider> resolutionProvider;
  private final Provider<SourceRegistry> sourceRegistry;
  private final Provider<DeficiencyService> deficiencyService;
  private final Provider<PlaylistState> playlistState;
  private final Provider<PlayerEngine> playerEngine;
  private final Provider<AdaptiveTrackSelector> trackSelector;
  private final Provider<com.google.android.exoplayer2.trackselection.h_2.b_2> trackSelectorFactory;
  private final Provider<Handler> handler;

  public AdaptiveVideoQualityFactory(
      Provider<EventEmitter2> eventEmitter,
      Provider<ResolutionProvider> resolutionProvider,
      Provider<SourceRegistry> sourceRegistry,
      Provider<DeficiencyService> deficiencyService,
      Provider<PlaylistState> playlistState,
      Provider<PlayerEngine> playerEngine,
      Provider<AdaptiveTrackSelector> trackSelector,
      Provider<com.google.android.exoplayer2.trackselection.h_2.b_2> trackSelectorFactory,
      Provider<Handler> handler) {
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
      Provider<EventEmitter2> eventEmitter,
      Provider<ResolutionProvider> resolutionProvider,
      Provider<SourceRegistry> sourceRegistry,
      Provider<DeficiencyService> deficiencyService,
      Provider<PlaylistState> playlistState,
      Provider<PlayerEngine> playerEngine,
      Provider<AdaptiveTrackSelector> trackSelector,
      Provider<com.google.android.exoplayer2.trackselection.h_2.b_2> trackSelectorFactory,
      Provider<Handler> handler) {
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
