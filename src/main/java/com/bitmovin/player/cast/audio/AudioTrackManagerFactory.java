package com.bitmovin.player.cast.audio;

import com.bitmovin.player.core.PlaylistState;
import com.bitmovin.player.core.SourceRegistry;
import com.bitmovin.player.core.time.LatencyController;
import com.bitmovin.player.deficiency.DeficiencyService;
import com.bitmovin.player.event.EventEmitter2;
import com.bitmovin.player.exoplayer.PlayerEngine;
import com.bitmovin.player.trackselection.AdaptiveTrackSelector;
import com.bitmovin.player.cast.audio.quality.AudioQualityController;

/**
 * Builds a new AudioTrackManager on every get(), pulling each dependency from its provider at that
 * moment.
 */
public final class AudioTrackManagerFactory implements zb.b_2<AudioTrackManager> {

    private final cd.a_2<EventEmitter2> eventBusProvider;

    private final cd.a_2<SourceRegistry> sourceProvider;

    private final cd.a_2<DeficiencyService> configProvider;

    private final cd.a_2<PlaylistState> playbackConfigProvider;

    private final cd.a_2<LatencyController> trackSelectionProvider;

    private final cd.a_2<AudioQualityController> audioOverrideProvider;

    private final cd.a_2<PlayerEngine> rendererProvider;

    private final cd.a_2<AdaptiveTrackSelector> trackSelectorProvider;

    /**
     * The field names do not match what the providers carry. For example, configProvider supplies
     * the DeficiencyService and trackSelectionProvider the LatencyController. Wire them by type
     * parameter and by position.
     */
    public AudioTrackManagerFactory(cd.a_2<EventEmitter2> eventBusProvider,
                                    cd.a_2<SourceRegistry> sourceProvider,
                                    cd.a_2<DeficiencyService> configProvider,
                                    cd.a_2<PlaylistState> playbackConfigProvider,
                                    cd.a_2<LatencyController> trackSelectionProvider,
                                    cd.a_2<AudioQualityController> audioOverrideProvider,
                                    cd.a_2<PlayerEngine> rendererProvider,
                                    cd.a_2<AdaptiveTrackSelector> trackSelectorProvider) {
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
        // Every call creates a separate manager that subscribes to the player and event bus in its
        // constructor. Each one needs its own dispose().
        return newInstance(eventBusProvider.get(), sourceProvider.get(), configProvider.get(), playbackConfigProvider.get(), trackSelectionProvider.get(), audioOverrideProvider.get(), rendererProvider.get(), trackSelectorProvider.get());
    }

    /**
     * Only stores the providers. Nothing is resolved until get().
     */
    public static AudioTrackManagerFactory create(
            cd.a_2<EventEmitter2> eventBusProvider,
            cd.a_2<SourceRegistry> sourceProvider,
            cd.a_2<DeficiencyService> configProvider,
            cd.a_2<PlaylistState> playbackConfigProvider,
            cd.a_2<LatencyController> trackSelectionProvider,
            cd.a_2<AudioQualityController> audioOverrideProvider,
            cd.a_2<PlayerEngine> rendererProvider,
            cd.a_2<AdaptiveTrackSelector> trackSelectorProvider) {
        return new AudioTrackManagerFactory(eventBusProvider, sourceProvider, configProvider, playbackConfigProvider, trackSelectionProvider, audioOverrideProvider, rendererProvider, trackSelectorProvider);
    }

    /**
     * The argument order must match the AudioTrackManager constructor, because several parameters
     * could be confused by name.
     */
    public static AudioTrackManager newInstance(EventEmitter2 eventBus, SourceRegistry sourceProvider, DeficiencyService eventSink, PlaylistState playerConfigProvider, LatencyController playbackClock, AudioQualityController trackSelectorUpdater, PlayerEngine rendererInfo, AdaptiveTrackSelector trackSelector) {
        return new AudioTrackManager(eventBus, sourceProvider, eventSink, playerConfigProvider, playbackClock, trackSelectorUpdater, rendererInfo, trackSelector);
    }
}
