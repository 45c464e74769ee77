/*
 * Dagger factory that produces CastSessionStateListener from three providers: player state, the
 * event bus and a CastEventListener. get() resolves them in that order and newInstance constructs
 * a new listener on each call. create() wires the factory from the same three providers.
 */
package com.bitmovin.player.casting;

import com.bitmovin.player.core.state.PlayerStateStore2;
import com.bitmovin.player.event.EventEmitter2;

public final class CastMetadataFactory implements dagger.internal.Factory<CastSessionStateListener> {
    private final javax.inject.Provider<PlayerStateStore2> stateProvider;
    private final javax.inject.Provider<EventEmitter2> eventBusProvider;
    private final javax.inject.Provider<CastEventListener> listenerProvider;

    public CastMetadataFactory(javax.inject.Provider<PlayerStateStore2> provider, javax.inject.Provider<EventEmitter2> provider2, javax.inject.Provider<CastEventListener> provider3) {
        this.stateProvider = provider;
        this.eventBusProvider = provider2;
        this.listenerProvider = provider3;
    }

    @Override
    public CastSessionStateListener get() {
        // Argument order must match the CastSessionStateListener constructor: state store,
        // emitter, then cast event listener.
        return newInstance(
                stateProvider.get(),
                eventBusProvider.get(),
                listenerProvider.get());
    }

    public static CastMetadataFactory create(javax.inject.Provider<PlayerStateStore2> provider, javax.inject.Provider<EventEmitter2> provider2, javax.inject.Provider<CastEventListener> provider3) {
        return new CastMetadataFactory(provider, provider2, provider3);
    }

    public static CastSessionStateListener newInstance(PlayerStateStore2 playerStateStore, EventEmitter2 eventEmitter2, CastEventListener castEventListener) {
        return new CastSessionStateListener(playerStateStore, eventEmitter2, castEventListener);
    }
}
