package com.bitmovin.player.core;

import com.bitmovin.player.core.state.PlayerStateStore2;
import com.bitmovin.player.core.time.LatencyController;
import com.bitmovin.player.event.EventEmitter2;
import com.bitmovin.player.util.ScopeProvider;

import cd.a_2;
import zb.b_2;

/**
 * Builds a new PlaybackProcessingService on every get() from seven dependencies resolved in that
 * call.
 */
public final class PlayerCoreFactory implements b_2<PlaybackProcessingService> {
    private final a_2<ScopeProvider> utilsProvider;
    private final a_2<PlayerStateStore2> sourceProvider;
    private final a_2<EventEmitter2> eventBusProvider;
    private final a_2<LatencyController> primaryStoreProvider;
    private final a_2<LatencyController> secondaryStoreProvider;
    private final a_2<PlaybackEngine> primaryPlayerProvider;
    private final a_2<PlaybackEngine> secondaryPlayerProvider;

    public PlayerCoreFactory(a_2<ScopeProvider> utilsProvider, a_2<PlayerStateStore2> sourceProvider, a_2<EventEmitter2> eventBusProvider, a_2<LatencyController> primaryStoreProvider, a_2<LatencyController> secondaryStoreProvider, a_2<PlaybackEngine> primaryPlayerProvider, a_2<PlaybackEngine> secondaryPlayerProvider) {
        this.utilsProvider = utilsProvider;
        this.sourceProvider = sourceProvider;
        this.eventBusProvider = eventBusProvider;
        this.primaryStoreProvider = primaryStoreProvider;
        this.secondaryStoreProvider = secondaryStoreProvider;
        this.primaryPlayerProvider = primaryPlayerProvider;
        this.secondaryPlayerProvider = secondaryPlayerProvider;
    }

    @Override
    public PlaybackProcessingService get() {
        // Two LatencyController and two PlaybackEngine arguments share a type, so swapping primary
        // and secondary still compiles. Keep the primary before the secondary, matching
        // createInstance.
        return createInstance(this.utilsProvider.get(), this.sourceProvider.get(), this.eventBusProvider.get(), this.primaryStoreProvider.get(), this.secondaryStoreProvider.get(), this.primaryPlayerProvider.get(), this.secondaryPlayerProvider.get());
    }

    public static PlayerCoreFactory create(a_2<ScopeProvider> utilsProvider, a_2<PlayerStateStore2> sourceProvider, a_2<EventEmitter2> eventBusProvider, a_2<LatencyController> primaryStoreProvider, a_2<LatencyController> secondaryStoreProvider, a_2<PlaybackEngine> primaryPlayerProvider, a_2<PlaybackEngine> secondaryPlayerProvider) {
        return new PlayerCoreFactory(utilsProvider, sourceProvider, eventBusProvider, primaryStoreProvider, secondaryStoreProvider, primaryPlayerProvider, secondaryPlayerProvider);
    }

    /**
     * latencyController and playbackEngine receive the primary instances, and the ones ending in 2
     * receive the secondary instances.
     */
    public static PlaybackProcessingService createInstance(ScopeProvider scopeProvider, PlayerStateStore2 playerStateStore2, EventEmitter2 eventEmitter2, LatencyController latencyController, LatencyController latencyController2, PlaybackEngine playbackEngine, PlaybackEngine playbackEngine2) {
        return new PlaybackProcessingService(scopeProvider, playerStateStore2, eventEmitter2, latencyController, latencyController2, playbackEngine, playbackEngine2);
    }
}
