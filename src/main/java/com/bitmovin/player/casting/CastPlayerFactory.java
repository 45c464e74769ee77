/*
 * Dagger factory that produces CastController2 from nine providers, including the CastMediaLoader
 * built by CastPlaybackFactory. get() resolves all nine in field order and passes them to
 * newInstance, which constructs a new CastController2 on every call. The field names do not follow
 * the types they hold, so the declared generic type of each field is what decides where it goes.
 * The argument order in get(), newInstance and the CastController2 constructor must stay aligned.
 */
package com.bitmovin.player.casting;

import android.content.Context;
import com.bitmovin.player.core.PlaybackEngine;
import com.bitmovin.player.core.PlayerImpl;
import com.bitmovin.player.core.PlaylistState;
import com.bitmovin.player.core.RemoteCastPlayer;
import com.bitmovin.player.core.SourceRegistry;
import com.bitmovin.player.core.state.PlayerStateStore2;
import com.bitmovin.player.event.EventEmitter2;

public final class CastPlayerFactory implements dagger.internal.Factory<CastController2> {

    private final javax.inject.Provider<Context> contextProvider;
    private final javax.inject.Provider<PlayerStateStore2> playerStateProvider;

    private final javax.inject.Provider<EventEmitter2> eventBusProvider;
    /**
     * Holds the SourceRegistry provider, the fourth argument.
     */
    private final javax.inject.Provider<SourceRegistry> configProvider;
    /**
     * Holds the PlaylistState provider, the fifth argument.
     */
    private final javax.inject.Provider<PlaylistState> adProvider;
    /**
     * Holds the PlaybackEngine provider, the sixth argument.
     */
    private final javax.inject.Provider<PlaybackEngine> networkProvider;

    /**
     * Holds the PlayerImpl provider, the seventh argument.
     */
    private final javax.inject.Provider<PlayerImpl> sessionProvider;
    /**
     * Holds the RemoteCastPlayer provider, the eighth argument.
     */
    private final javax.inject.Provider<RemoteCastPlayer> reporterProvider;
    /**
     * Holds the CastMediaLoader provider, the ninth argument.
     */
    private final javax.inject.Provider<CastMediaLoader> controllerProvider;

    public CastPlayerFactory(
            javax.inject.Provider<Context> provider,
            javax.inject.Provider<PlayerStateStore2> provider2,
            javax.inject.Provider<EventEmitter2> provider3,
            javax.inject.Provider<SourceRegistry> provider4,
            javax.inject.Provider<PlaylistState> provider5,
            javax.inject.Provider<PlaybackEngine> provider6,
            javax.inject.Provider<PlayerImpl> provider7,
            javax.inject.Provider<RemoteCastPlayer> provider8,
            javax.inject.Provider<CastMediaLoader> provider9) {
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
        // Each parameter type in this chain is distinct, so a reordering here fails to compile
        // instead of silently mixing up dependencies.
        return newInstance(

                this.contextProvider.get(), this.playerStateProvider.get(), this.eventBusProvider.get(), this.configProvider.get(), this.adProvider.get(), this.networkProvider.get(), this.sessionProvider.get(), this.reporterProvider.get(), this.controllerProvider.get());
    }

    public static CastPlayerFactory create(javax.inject.Provider<Context> provider, javax.inject.Provider<PlayerStateStore2> provider2, javax.inject.Provider<EventEmitter2> provider3, javax.inject.Provider<SourceRegistry> provider4, javax.inject.Provider<PlaylistState> provider5, javax.inject.Provider<PlaybackEngine> provider6, javax.inject.Provider<PlayerImpl> provider7, javax.inject.Provider<RemoteCastPlayer> provider8, javax.inject.Provider<CastMediaLoader> provider9) {
        return new CastPlayerFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9);
    }

    public static CastController2 newInstance(Context context, PlayerStateStore2 playerStateStore, EventEmitter2 eventEmitter2, SourceRegistry sourceRegistry, PlaylistState playlistState, PlaybackEngine playbackEngine, PlayerImpl playerImpl, RemoteCastPlayer remoteCastPlayer, CastMediaLoader castMediaLoader) {
        return new CastController2(context, playerStateStore, eventEmitter2, sourceRegistry, playlistState, playbackEngine, playerImpl, remoteCastPlayer, castMediaLoader);
    }
}
