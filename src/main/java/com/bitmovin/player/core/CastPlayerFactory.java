package com.bitmovin.player.core;

import android.os.Handler;

import com.bitmovin.player.casting.CastEventListener;
import com.bitmovin.player.casting.CastMediaLoader;
import com.bitmovin.player.core.state.PlayerStateStore2;
import com.bitmovin.player.event.EventEmitter2;

import cd.a_2;
import zb.b_2;

/**
 * Builds a new CastPlayer on every get() from eight dependencies resolved in that call.
 */
public final class CastPlayerFactory implements b_2<CastPlayer> {
    private final a_2<PlayerStateStore2> sourceProvider;
    private final a_2<SourceRegistry> coreProvider;
    private final a_2<com.google.android.gms.cast.framework.a_2> castContextProvider;
    private final a_2<CastEventListener> castSessionProvider;
    private final a_2<CastMediaLoader> castManagerProvider;
    private final a_2<Handler> handlerProvider;
    private final a_2<EventEmitter2> eventProvider;
    private final a_2<PlaylistState> configProvider;

    public CastPlayerFactory(a_2<PlayerStateStore2> sourceProvider, a_2<SourceRegistry> coreProvider, a_2<com.google.android.gms.cast.framework.a_2> castContextProvider, a_2<CastEventListener> castSessionProvider, a_2<CastMediaLoader> castManagerProvider, a_2<Handler> handlerProvider, a_2<EventEmitter2> eventProvider, a_2<PlaylistState> configProvider) {
        this.sourceProvider = sourceProvider;
        this.coreProvider = coreProvider;
        this.castContextProvider = castContextProvider;
        this.castSessionProvider = castSessionProvider;
        this.castManagerProvider = castManagerProvider;
        this.handlerProvider = handlerProvider;
        this.eventProvider = eventProvider;
        this.configProvider = configProvider;
    }

    @Override
    public CastPlayer get() {
        // The arguments follow createInstance's order. All eight types differ, so a misplaced one
        // fails to compile. coreProvider supplies the SourceRegistry and configProvider the
        // PlaylistState.
        return createInstance(this.sourceProvider.get(), this.coreProvider.get(), this.castContextProvider.get(), this.castSessionProvider.get(), this.castManagerProvider.get(), this.handlerProvider.get(), this.eventProvider.get(), this.configProvider.get());
    }

    public static CastPlayerFactory create(a_2<PlayerStateStore2> sourceProvider, a_2<SourceRegistry> coreProvider, a_2<com.google.android.gms.cast.framework.a_2> castContextProvider, a_2<CastEventListener> castSessionProvider, a_2<CastMediaLoader> castManagerProvider, a_2<Handler> handlerProvider, a_2<EventEmitter2> eventProvider, a_2<PlaylistState> configProvider) {
        return new CastPlayerFactory(sourceProvider, coreProvider, castContextProvider, castSessionProvider, castManagerProvider, handlerProvider, eventProvider, configProvider);
    }

    public static CastPlayer createInstance(PlayerStateStore2 playerStateStore2, SourceRegistry sourceRegistry, com.google.android.gms.cast.framework.a_2 castContext, CastEventListener castEventListener, CastMediaLoader castMediaLoader, Handler mainHandler, EventEmitter2 eventEmitter2, PlaylistState playlistState) {
        return new CastPlayer(playerStateStore2, sourceRegistry, castContext, castEventListener, castMediaLoader, mainHandler, eventEmitter2, playlistState);
    }
}
