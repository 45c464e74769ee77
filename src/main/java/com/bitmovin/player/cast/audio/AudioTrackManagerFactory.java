/*
 * Dagger factory that builds an AudioTrackManager from eight javax.inject providers. The
 * constructor stores the providers, and each call to get asks every provider for an instance and
 * passes the results, in constructor order, to newInstance. Every get therefore creates a new
 * manager, while whether the dependencies are shared depends on how the providers are scoped.
 * create is a static shortcut for the constructor, and newInstance builds a manager directly from
 * instances that are already at hand.
 */
package com.bitmovin.player.cast.audio;

import com.bitmovin.player.core.PlaylistState;
import com.bitmovin.player.core.SourceRegistry;
import com.bitmovin.player.core.time.LatencyController;
import com.bitmovin.player.deficiency.DeficiencyService;
import com.bitmovin.player.event.EventEmitter2;
import com.bitmovin.player.exoplayer.PlayerEngine;
import com.bitmovin.player.trackselection.AdaptiveTrackSelector;
import com.bitmovin.player.cast.audio.quality.AudioQualityController;

public final class AudioTrackManagerFactory implements dagger.internal.Factory<AudioTrackManager> {

    /**
     * Supplies the event bus the manager emits track events on and listens to for unloads.
     */
    private final javax.inject.Provider<EventEmitter2> eventBusProvider;

    /**
     * Supplies the registry from which the manager reads the active and default sources.
     */
    private final javax.inject.Provider<SourceRegistry> sourceProvider;

    /**
     * Supplies the DeficiencyService that becomes the manager's eventSink for filter warnings.
     */
    private final javax.inject.Provider<DeficiencyService> configProvider;

    /**
     * Supplies the PlaylistState from which the manager reads the audio filter.
     */
    private final javax.inject.Provider<PlaylistState> playbackConfigProvider;

    /**
     * Supplies the LatencyController the manager reads playback time from when stamping events.
     */
    private final javax.inject.Provider<LatencyController> trackSelectionProvider;

    /**
     * Supplies the AudioQualityController whose rememberAudioQuality is called before an audio
     * switch.
     */
    private final javax.inject.Provider<AudioQualityController> audioOverrideProvider;

    /**
     * Supplies the engine the manager registers its track listener on and queries for renderer
     * types.
     */
    private final javax.inject.Provider<PlayerEngine> rendererProvider;

    /**
     * Supplies the selector whose mapped track info and parameters the manager reads and
     * overrides.
     */
    private final javax.inject.Provider<AdaptiveTrackSelector> trackSelectorProvider;

    public AudioTrackManagerFactory(javax.inject.Provider<EventEmitter2> eventBusProvider,
                                    javax.inject.Provider<SourceRegistry> sourceProvider,
                                    javax.inject.Provider<DeficiencyService> configProvider,
                                    javax.inject.Provider<PlaylistState> playbackConfigProvider,
                                    javax.inject.Provider<LatencyController> trackSelectionProvider,
                                    javax.inject.Provider<AudioQualityController> audioOverrideProvider,
                                    javax.inject.Provider<PlayerEngine> rendererProvider,
                                    javax.inject.Provider<AdaptiveTrackSelector> trackSelectorProvider) {
        this.eventBusProvider = eventBusProvider;
        this.sourceProvider = sourceProvider;
        this.configProvider = configProvider;
        this.playbackConfigProvider = playbackConfigProvider;
        this.trackSelectionProvider = trackSelectionProvider;
        this.audioOverrideProvider = audioOverrideProvider;
        this.rendererProvider = rendererProvider;
        this.trackSelectorProvider = trackSelectorProvider;
    }

    @Override
    public AudioTrackManager get() {
        // Every provider is queried on each call, so each manager gets whatever instances the
        // providers hand out at that moment.
        return newInstance(eventBusProvider.get(), sourceProvider.get(), configProvider.get(), playbackConfigProvider.get(), trackSelectionProvider.get(), audioOverrideProvider.get(), rendererProvider.get(), trackSelectorProvider.get());
    }

    public static AudioTrackManagerFactory create(
            javax.inject.Provider<EventEmitter2> eventBusProvider,
            javax.inject.Provider<SourceRegistry> sourceProvider,
            javax.inject.Provider<DeficiencyService> configProvider,
            javax.inject.Provider<PlaylistState> playbackConfigProvider,
            javax.inject.Provider<LatencyController> trackSelectionProvider,
            javax.inject.Provider<AudioQualityController> audioOverrideProvider,
            javax.inject.Provider<PlayerEngine> rendererProvider,
            javax.inject.Provider<AdaptiveTrackSelector> trackSelectorProvider) {
        // Only wraps the constructor; it stores the providers and creates no manager until get is
        // called.
        return new AudioTrackManagerFactory(eventBusProvider, sourceProvider, configProvider, playbackConfigProvider, trackSelectionProvider, audioOverrideProvider, rendererProvider, trackSelectorProvider);
    }

    public static AudioTrackManager newInstance(EventEmitter2 eventBus, SourceRegistry sourceProvider, DeficiencyService eventSink, PlaylistState playerConfigProvider, LatencyController playbackClock, AudioQualityController trackSelectorUpdater, PlayerEngine rendererInfo, AdaptiveTrackSelector trackSelector) {
        return new AudioTrackManager(eventBus, sourceProvider, eventSink, playerConfigProvider, playbackClock, trackSelectorUpdater, rendererInfo, trackSelector);
    }
}
