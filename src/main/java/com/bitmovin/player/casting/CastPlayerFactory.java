package com.bitmovin.player.casting;

import android.content.Context;
import com.bitmovin.player.core.PlaybackEngine;
import com.bitmovin.player.core.PlayerImpl;
import com.bitmovin.player.core.PlaylistState;
import com.bitmovin.player.core.RemoteCastPlayer;
import com.bitmovin.player.core.SourceRegistry;
import com.bitmovin.player.core.state.PlayerStateStore2;
import com.bitmovin.player.event.EventEmitter2;

/**
 * Assembles a CastController2 from nine injected values, including a CastMediaLoader. Every get()
 * asks each source again and constructs a new controller.
 */
public final class CastPlayerFactory implements zb.b_2<CastController2> {

    private final cd.a_2<Context> contextProvider;
    private final cd.a_2<PlayerStateStore2> playerStateProvider;

    private final cd.a_2<EventEmitter2> eventBusProvider;
    private final cd.a_2<SourceRegistry> configProvider;
    private final cd.a_2<PlaylistState> adProvider;
    private final cd.a_2<PlaybackEngine> networkProvider;

    private final cd.a_2<PlayerImpl> sessionProvider;
    private final cd.a_2<RemoteCastPlayer> reporterProvider;
    private final cd.a_2<CastMediaLoader> controllerProvider;

    /**
     * Parameter order is positional and must match newInstance and the CastController2
     * constructor. The types are all distinct, so a mismatch fails to compile.
     */
    public CastPlayerFactory(
            cd.a_2<Context> provider,
            cd.a_2<PlayerStateStore2> provider2,
            cd.a_2<EventEmitter2> provider3,
            cd.a_2<SourceRegistry> provider4,
            cd.a_2<PlaylistState> provider5,
            cd.a_2<PlaybackEngine> provider6,
            cd.a_2<PlayerImpl> provider7,
            cd.a_2<RemoteCastPlayer> provider8,
            cd.a_2<CastMediaLoader> provider9) {
        this.contextProvider = provider;
        this.playerStateProvider = provider2;
        this.eventBusProvider = provider3;
        this.configProvider = provider4;
        this.adProvider = provider5;
        this.networkProvider = provider6;
        this.sessionProvider = provider7;
        this.reporterProvider = provider8;
        this.controllerProvider = provider9;
    }

    @Override
    public CastController2 get() {
        // All nine sources are queried in declaration order before construction. If any one of
        // them throws, no controller is created.
        return newInstance(

                this.contextProvider.get(), this.playerStateProvider.get(), this.eventBusProvider.get(), this.configProvider.get(), this.adProvider.get(), this.networkProvider.get(), this.sessionProvider.get(), this.reporterProvider.get(), this.controllerProvider.get());
    }

    public static CastPlayerFactory create(cd.a_2<Context> provider, cd.a_2<PlayerStateStore2> provider2, cd.a_2<EventEmitter2> provider3, cd.a_2<SourceRegistry> provider4, cd.a_2<PlaylistState> provider5, cd.a_2<PlaybackEngine> provider6, cd.a_2<PlayerImpl> provider7, cd.a_2<RemoteCastPlayer> provider8, cd.a_2<CastMediaLoader> provider9) {
        return new CastPlayerFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9);
    }

    public static CastController2 newInstance(Context context, PlayerStateStore2 playerStateStore, EventEmitter2 eventEmitter2, SourceRegistry sourceRegistry, PlaylistState playlistState, PlaybackEngine playbackEngine, PlayerImpl playerImpl, RemoteCastPlayer remoteCastPlayer, CastMediaLoader castMediaLoader) {
        return new CastController2(context, playerStateStore, eventEmitter2, sourceRegistry, playlistState, playbackEngine, playerImpl, remoteCastPlayer, castMediaLoader);
    }
}
