package com.bitmovin.player.core.time;

import com.bitmovin.player.casting.CastEventListener;
import com.bitmovin.player.core.PlaylistState;
import com.bitmovin.player.event.EventEmitter2;

/**
 * Builds a CastPlaybackSource from three providers, resolved in the order of its constructor.
 */
public final class CastingControllerFactory implements zb.b_2<CastPlaybackSource> {
    private final cd.a_2<CastEventListener> castingProvider;

    private final cd.a_2<EventEmitter2> eventEmitterProvider;

    private final cd.a_2<PlaylistState> configProvider;

    public CastingControllerFactory(cd.a_2<CastEventListener> castingProvider, cd.a_2<EventEmitter2> eventEmitterProvider, cd.a_2<PlaylistState> configProvider) {
        this.castingProvider = castingProvider;
        this.eventEmitterProvider = eventEmitterProvider;
        this.configProvider = configProvider;
    }

    @Override
    public CastPlaybackSource get() {
        return newInstance(this.castingProvider.get(), this.eventEmitterProvider.get(), this.configProvider.get());
    }

    /**
     * This only wraps the providers; nothing is resolved until get is called.
     */
    public static CastingControllerFactory create(cd.a_2<CastEventListener> castingProvider, cd.a_2<EventEmitter2> eventEmitterProvider, cd.a_2<PlaylistState> configProvider) {
        return new CastingControllerFactory(castingProvider, eventEmitterProvider, configProvider);
    }

    public static CastPlaybackSource newInstance(CastEventListener castEventListener, EventEmitter2 eventEmitter2, PlaylistState playlistState) {
        return new CastPlaybackSource(castEventListener, eventEmitter2, playlistState);
    }
}
