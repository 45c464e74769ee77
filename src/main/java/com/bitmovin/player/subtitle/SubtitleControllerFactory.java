/*
 * Holds one provider per SubtitleController dependency and turns each get() call into a controller
 * by resolving every provider and passing the results, in constructor order, to newInstance. The
 * static create method only wraps the constructor, while newInstance skips the providers
 * altogether. Because the controller's constructor registers its listeners and disables the text
 * renderer straight away, building one already changes player state.
 */
package com.bitmovin.player.subtitle;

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
public final class SubtitleControllerFactory implements dagger.internal.Factory<SubtitleController> {
  /**
   * Each provider field lines up with the SubtitleController constructor parameter in the same
   * position, and get() reads them in declaration order.
   */
  private final javax.inject.Provider<EventEmitter2> eventEmitterRef;

  private final javax.inject.Provider<SourceRegistry> sourceProviderRef;

  private final javax.inject.Provider<PlaylistState> playerConfigRef;

  private final javax.inject.Provider<LatencyController> playbackClockRef;

  private final javax.inject.Provider<AudioTrackSelector> audioTrackRef;

  /**
   * Resolves to the engine that the controller adds its player listener to, so cue and track
   * updates reach the controller through this object.
   */
  private final javax.inject.Provider<PlayerEngine> rendererRef;

  private final javax.inject.Provider<AdaptiveTrackSelector> trackSelectorRef;

  /**
   * Stores the providers as given without calling get on any of them; a null provider only fails
   * once get() runs.
   */
  public SubtitleControllerFactory(javax.inject.Provider<EventEmitter2> eventEmitterRef,
      javax.inject.Provider<SourceRegistry> sourceProviderRef,
      javax.inject.Provider<PlaylistState> playerConfigRef,
      javax.inject.Provider<LatencyController> playbackClockRef,
      javax.inject.Provider<AudioTrackSelector> audioTrackRef,
      javax.inject.Provider<PlayerEngine> rendererRef,
      javax.inject.Provider<AdaptiveTrackSelector> trackSelectorRef) {
    this.eventEmitterRef = eventEmitterRef;
    this.sourceProviderRef = sourceProviderRef;
    this.playerConfigRef = playerConfigRef;
    this.playbackClockRef = playbackClockRef;
    this.audioTrackRef = audioTrackRef;
    this.rendererRef = rendererRef;
    this.trackSelectorRef = trackSelectorRef;
  }

  /**
   * Java evaluates the arguments left to right, so the event emitter provider is asked first and
   * the track selector provider last.
   */
  @Override
  public SubtitleController get() {
    // Each call resolves the references again and returns a new controller. Each new controller
    // registers its own listeners until it is disposed.
    return newInstance(eventEmitterRef.get(), sourceProviderRef.get(), playerConfigRef.get(), playbackClockRef.get(), audioTrackRef.get(), rendererRef.get(), trackSelectorRef.get());
  }

  public static SubtitleControllerFactory create(javax.inject.Provider<EventEmitter2> eventEmitterRef,
      javax.inject.Provider<SourceRegistry> sourceProviderRef,
      javax.inject.Provider<PlaylistState> playerConfigRef,
      javax.inject.Provider<LatencyController> playbackClockRef,
      javax.inject.Provider<AudioTrackSelector> audioTrackRef,
      javax.inject.Provider<PlayerEngine> rendererRef,
      javax.inject.Provider<AdaptiveTrackSelector> trackSelectorRef) {
    // Same as the constructor; no reference is resolved at this point.
    return new SubtitleControllerFactory(eventEmitterRef, sourceProviderRef, playerConfigRef, playbackClockRef, audioTrackRef, rendererRef, trackSelectorRef);
  }

  /**
   * Two calls with the same arguments give two controllers, each listening on the same emitter and
   * engine, so one that is no longer used needs dispose to stop reacting.
   */
  public static SubtitleController newInstance(EventEmitter2 eventEmitter,
      SourceRegistry sourceProvider, PlaylistState playerConfig, LatencyController playbackClock,
      AudioTrackSelector audioTrackProvider, PlayerEngine rendererController,
      AdaptiveTrackSelector trackSelector) {
    // Builds the controller directly from dependencies that are already resolved, without going
    // through the references.
    return new SubtitleController(eventEmitter, sourceProvider, playerConfig, playbackClock, audioTrackProvider, rendererController, trackSelector);
  }
}
