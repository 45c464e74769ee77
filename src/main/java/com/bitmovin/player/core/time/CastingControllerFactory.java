/*
 * Dagger factory that builds CastPlaybackSource instances from a CastEventListener, an
 * EventEmitter2 and a PlaylistState. Each get() call reads one value from each injected provider
 * and passes them to newInstance, so every call constructs a new object. create() wraps the three
 * providers in a factory, and newInstance() lets callers pass the dependencies directly.
 */
package com.bitmovin.player.core.time;

import com.bitmovin.player.casting.CastEventListener;
import com.bitmovin.player.core.PlaylistState;
import com.bitmovin.player.event.EventEmitter2;

public final class CastingControllerFactory implements dagger.internal.Factory<CastPlaybackSource> {
    private final javax.inject.Provider<CastEventListener> castingProvider;

    private final javax.inject.Provider<EventEmitter2> eventEmitterProvider;

    private final javax.inject.Provider<PlaylistState> configProvider;

    public CastingControllerFactory(javax.inject.Provider<CastEventListener> castingProvider, javax.inject.Provider<EventEmitter2> eventEmitterProvider, javax.inject.Provider<PlaylistState> configProvider) {
        this.castingProvider = castingProvider;
        this.eventEmitterProvider = eventEmitterProvider;
        this.configProvider = configProvider;
    }

    @Override
    public CastPlaybackSource get() {
        // Providers are read in constructor-argument order, and whether each returns a shared or
        // fresh object depends on how its binding is scoped.
        return newInstance(this.castingProvider.get(), this.eventEmitterProvider.get(), this.configProvider.get());
    }

    public static CastingControllerFactory create(javax.inject.Provider<CastEventListener> castingProvider, javax.inject.Provider<EventEmitter2> eventEmitterProvider, javax.inject.Provider<PlaylistState> configProvider) {
        return new CastingControllerFactory(castingProvider, eventEmitterProvider, configProvider);
    }

    public static CastPlaybackSource newInstance(CastEventListener castEventListener, EventEmitter2 eventEmitter2, PlaylistState playlistState) {
        return new CastPlaybackSource(castEventListener, eventEmitter2, playlistState);
    }
}
