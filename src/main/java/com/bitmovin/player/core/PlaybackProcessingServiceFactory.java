/*
 * Turns seven Provider handles into a PlaybackProcessingService. The constructor or create stores
 * the handles, and get() resolves each one in turn and passes the values to createInstance, which
 * calls the service constructor. Callers that already hold resolved values can call createInstance
 * directly and skip the handles.
 */
package com.bitmovin.player.core;

import com.bitmovin.player.core.state.PlayerStateStore2;
import com.bitmovin.player.core.time.LatencyController;
import com.bitmovin.player.event.EventEmitter2;
import com.bitmovin.player.util.ScopeProvider;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds a new PlaybackProcessingService on every get() from seven dependencies resolved in that
 * call.
 */
public final class PlaybackProcessingServiceFactory implements Factory<PlaybackProcessingService> {
    /**
     * Field names do not follow the held types: utilsProvider holds the ScopeProvider,
     * sourceProvider the PlayerStateStore2 and eventBusProvider the EventEmitter2.
     */
    private final Provider<ScopeProvider> utilsProvider;
    private final Provider<PlayerStateStore2> sourceProvider;
    private final Provider<EventEmitter2> eventBusProvider;
    /**
     * Both store-named fields hold LatencyController handles: the primary goes to createInstance's
     * latencyController and the secondary to latencyController2.
     */
    private final Provider<LatencyController> primaryStoreProvider;
    private final Provider<LatencyController> secondaryStoreProvider;
    /**
     * The two player fields hold PlaybackEngine handles: the primary goes to playbackEngine and
     * the secondary to playbackEngine2.
     */
    private final Provider<PlaybackEngine> primaryPlayerProvider;
    private final Provider<PlaybackEngine> secondaryPlayerProvider;

    public PlaybackProcessingServiceFactory(Provider<ScopeProvider> utilsProvider, Provider<PlayerStateStore2> sourceProvider, Provider<EventEmitter2> eventBusProvider, Provider<LatencyController> primaryStoreProvider, Provider<LatencyController> secondaryStoreProvider, Provider<PlaybackEngine> primaryPlayerProvider, Provider<PlaybackEngine> secondaryPlayerProvider) {
        // Handles are stored without null checks, so a null one throws a NullPointerException only
        // when get() dereferences it.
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

    /**
     * Same as calling the constructor; its parameter list must stay identical to the
     * constructor's, in the same order.
     */
    public static PlaybackProcessingServiceFactory create(Provider<ScopeProvider> utilsProvider, Provider<PlayerStateStore2> sourceProvider, Provider<EventEmitter2> eventBusProvider, Provider<LatencyController> primaryStoreProvider, Provider<LatencyController> secondaryStoreProvider, Provider<PlaybackEngine> primaryPlayerProvider, Provider<PlaybackEngine> secondaryPlayerProvider) {
        return new PlaybackProcessingServiceFactory(utilsProvider, sourceProvider, eventBusProvider, primaryStoreProvider, secondaryStoreProvider, primaryPlayerProvider, secondaryPlayerProvider);
    }

    /**
     * latencyController and playbackEngine receive the primary instances, and the ones ending in 2
     * receive the secondary instances.
     */
    public static PlaybackProcessingService createInstance(ScopeProvider scopeProvider, PlayerStateStore2 playerStateStore2, EventEmitter2 eventEmitter2, LatencyController latencyController, LatencyController latencyController2, PlaybackEngine playbackEngine, PlaybackEngine playbackEngine2) {
        // Passes all seven values straight to the service constructor in the order received, with
        // no checks or defaults.
        return new PlaybackProcessingService(scopeProvider, playerStateStore2, eventEmitter2, latencyController, latencyController2, playbackEngine, playbackEngine2);
    }
}
