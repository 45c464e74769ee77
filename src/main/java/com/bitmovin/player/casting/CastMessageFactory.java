/*
 * Dagger factory that produces CastPlaylistSync from an EventEmitter2 provider and a
 * PlaylistTransitionListener provider. get() resolves both and passes them to newInstance, which
 * constructs a new CastPlaylistSync on every call.
 */
package com.bitmovin.player.casting;

import com.bitmovin.player.event.EventEmitter2;
import com.bitmovin.player.playlist.PlaylistTransitionListener;

public final class CastMessageFactory implements dagger.internal.Factory<CastPlaylistSync> {

    private final javax.inject.Provider<EventEmitter2> eventBusProvider;
    /**
     * Supplies the PlaylistTransitionListener given as the second CastPlaylistSync constructor
     * argument.
     */
    private final javax.inject.Provider<PlaylistTransitionListener> castManagerProvider;

    public CastMessageFactory(javax.inject.Provider<EventEmitter2> provider, javax.inject.Provider<PlaylistTransitionListener> provider2) {
        this.eventBusProvider = provider;
        this.castManagerProvider = provider2;
    }

    @Override
    public CastPlaylistSync get() {
        return newInstance(

                this.eventBusProvider.get(),
                this.castManagerProvider.get());
    }

    public static CastMessageFactory create(javax.inject.Provider<EventEmitter2> provider, javax.inject.Provider<PlaylistTransitionListener> provider2) {
        return new CastMessageFactory(provider, provider2);
    }

    public static CastPlaylistSync newInstance(EventEmitter2 eventEmitter2, PlaylistTransitionListener playlistTransitionListener) {
        return new CastPlaylistSync(eventEmitter2, playlistTransitionListener);
    }
}
