package com.bitmovin.player.subtitle2;

import com.bitmovin.player.event.EventEmitter2;
import com.bitmovin.player.core.PlaylistState;
import com.bitmovin.player.core.SourceRegistry;
import com.bitmovin.player.core.time.LatencyController;
import com.bitmovin.player.exoplayer.PlayerEngine;
import com.bitmovin.player.trackselection.AdaptiveTrackSelector;
import com.bitmovin.player.cast.audio.AudioTrackSelector;

/**
 * Builds a SubtitleController from seven references that are resolved only when get() runs.
 */
public final class SubtitleControllerFactory implements zb.b_2<SubtitleController> {
  private final cd.a_2<EventEmitter2> eventEmitterRef;

  private final cd.a_2<SourceRegistry> sourceProviderRef;

  private final cd.a_2<PlaylistState> playerConfigRef;

  private final cd.a_2<LatencyController> playbackClockRef;

  private final cd.a_2<AudioTrackSelector> audioTrackRef;

  private final cd.a_2<PlayerEngine> rendererRef;

  private final cd.a_2<AdaptiveTrackSelector> trackSelectorRef;

  public SubtitleControllerFactory(cd.a_2<EventEmitter2> eventEmitterRef,
      cd.a_2<SourceRegistry> sourceProviderRef,
      cd.a_2<PlaylistState> playerConfigRef,
      cd.a_2<LatencyController> playbackClockRef,
      cd.a_2<AudioTrackSelector> audioTrackRef,
      cd.a_2<PlayerEngine> rendererRef,
      cd.a_2<AdaptiveTrackSelector> trackSelectorRef) {
    this.eventEmitterRef = eventEmitterRef;
    this.sourceProviderRef = sourceProviderRef;
    this.playerConfigRef = playerConfigRef;
    this.playbackClockRef = playbackClockRef;
    this.audioTrackRef = audioTrackRef;
    this.rendererRef = rendererRef;
    this.trackSelectorRef = trackSelectorRef;
  }

  @Override
  public SubtitleController get() {
    // Each call resolves the references again and returns a new controller. Each new controller
    // registers its own listeners until it is disposed.
    return newInstance(eventEmitterRef.get(), sourceProviderRef.get(), playerConfigRef.get(), playbackClockRef.get(), audioTrackRef.get(), rendererRef.get(), trackSelectorRef.get());
  }

  public static SubtitleControllerFactory create(cd.a_2<EventEmitter2> eventEmitterRef,
      cd.a_2<SourceRegistry> sourceProviderRef,
      cd.a_2<PlaylistState> playerConfigRef,
      cd.a_2<LatencyController> playbackClockRef,
      cd.a_2<AudioTrackSelector> audioTrackRef,
      cd.a_2<PlayerEngine> rendererRef,
      cd.a_2<AdaptiveTrackSelector> trackSelectorRef) {
    // Same as the constructor; no reference is resolved at this point.
    return new SubtitleControllerFactory(eventEmitterRef, sourceProviderRef, playerConfigRef, playbackClockRef, audioTrackRef, rendererRef, trackSelectorRef);
  }

  public static SubtitleController newInstance(EventEmitter2 eventEmitter,
      SourceRegistry sourceProvider, PlaylistState playerConfig, LatencyController playbackClock,
      AudioTrackSelector audioTrackProvider, PlayerEngine rendererController,
      AdaptiveTrackSelector trackSelector) {
    // Builds the controller directly from dependencies that are already resolved, without going
    // through the references.
    return new SubtitleController(eventEmitter, sourceProvider, playerConfig, playbackClock, audioTrackProvider, rendererController, trackSelector);
  }
}
