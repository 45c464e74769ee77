/*
 * Creates PlaylistTransitionDispatcher instances for Dagger from four providers: player state
 * store, player engine, event emitter and source registry. get() asks each provider once, in that
 * order, and hands the results to newInstance. Each call therefore builds a new dispatcher from
 * whatever the providers return at that moment. create and the constructor only store the
 * providers.
 */
package com.bitmovin.player.playlist;

import com.bitmovin.player.core.state.PlayerStateStore2;
import com.bitmovin.player.exoplayer.PlayerEngine;
import com.bitmovin.player.event.EventEmitter2;
import com.bitmovin.player.core.SourceRegistry;
import javax.inject.Provider;

/**
 * Builds the listener that emits PlaylistTransition when playback moves to the next source.
 */
public final class PlaylistTransitionDispatcherFactory implements dagger.internal.Factory<PlaylistTransitionDispatcher> {
    private final Provider<PlayerStateStore2> storeProvider;
    /**
     * Provides the PlayerEngine that the dispatcher receives as its exoPlayer argument.
     */
    private final Provider<PlayerEngine> exoPlayerProvider;
    private final Provider<EventEmitter2> eventEmitterProvider;
    /**
     * Supplies the SourceRegistry, the fourth and last constructor argument.
     */
    private final Provider<SourceRegistry> sourceProviderProvider;

    public PlaylistTransitionDispatcherFactory(Provider<PlayerStateStore2> storeProvider, Provider<PlayerEngine> exoPlayerProvider, Provider<EventEmitter2> eventEmitterProvider, Provider<SourceRegistry> sourceProviderProvider) {
        this.storeProvider = storeProvider;
        this.exoPlayerProvider = exoPlayerProvider;
        this.eventEmitterProvider = eventEmitterProvider;
        this.sourceProviderProvider = sourceProviderProvider;
    }

    @Override
    public PlaylistTransitionDispatcher get() {
        return newInstance(storeProvider.get(), exoPlayerProvider.get(), eventEmitterProvider.get(), sourceProviderProvider.get());
    }

    public static PlaylistTransitionDispatcherFactory create(Provider<PlayerStateStore2> storeProvider, Provider<PlayerEngine> exoPlayerProvider, Provider<EventEmitter2> eventEmitterProvider, Provider<SourceRegistry> sourceProviderProvider) {
        return new PlaylistTransitionDispatcherFactory(storeProvider, exoPlayerProvider, eventEmitterProvider, sourceProviderProvider);
    }

    /**
     * Lets callers that already hold all four values build a dispatcher without providers; the
     * argument order matches the constructor.
     */
    public static PlaylistTransitionDispatcher newInstance(PlayerStateStore2 store, PlayerEngine exoPlayer, EventEmitter2 eventEmitter, SourceRegistry sourceProvider) {
        return new PlaylistTransitionDispatcher(store, exoPlayer, eventEmitter, sourceProvider);
    }
}
