/*
 * Builds a CastPlayer from eight injected dependencies. get() resolves every provider once per
 * call, in field order, and passes the values to createInstance, which forwards them unchanged to
 * the CastPlayer constructor. create only stores the providers, so no dependency is resolved until
 * get() runs, and each get() yields a new CastPlayer.
 */
package com.bitmovin.player.core;

import android.os.Handler;

import com.bitmovin.player.casting.CastEventListener;
import com.bitmovin.player.casting.CastMediaLoader;
import com.bitmovin.player.core.state.PlayerStateStore2;
import com.bitmovin.player.event.EventEmitter2;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class CastPlayerFactory implements Factory<CastPlayer> {
    /**
     * The field names do not follow their types. This one supplies the PlayerStateStore2,
     * coreProvider supplies the SourceRegistry and configProvider supplies the PlaylistState, so
     * wire by the generic type.
     */
    private final Provider<PlayerStateStore2> sourceProvider;
    private final Provider<SourceRegistry> coreProvider;
    /**
     * Supplies the a_2 value, which is passed third to the CastPlayer constructor.
     */
    private final Provider<com.google.android.gms.cast.framework.a_2> castContextProvider;
    private final Provider<CastEventListener> castSessionProvider;
    private final Provider<CastMediaLoader> castManagerProvider;
    /**
     * The Handler resolved here reaches the constructor as its mainHandler argument.
     */
    private final Provider<Handler> handlerProvider;
    private final Provider<EventEmitter2> eventProvider;
    private final Provider<PlaylistState> configProvider;

    public CastPlayerFactory(Provider<PlayerStateStore2> sourceProvider, Provider<SourceRegistry> coreProvider, Provider<com.google.android.gms.cast.framework.a_2> castContextProvider, Provider<CastEventListener> castSessionProvider, Provider<CastMediaLoader> castManagerProvider, Provider<Handler> handlerProvider, Provider<EventEmitter2> eventProvider, Provider<PlaylistState> configProvider) {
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
        // The provider order in this call must match the createInstance parameter order, which in
        // turn matches the CastPlayer constructor. Java evaluates the arguments left to right, so
        // the providers are called in this order.
        return createInstance(this.sourceProvider.get(), this.coreProvider.get(), this.castContextProvider.get(), this.castSessionProvider.get(), this.castManagerProvider.get(), this.handlerProvider.get(), this.eventProvider.get(), this.configProvider.get());
    }

    public static CastPlayerFactory create(Provider<PlayerStateStore2> sourceProvider, Provider<SourceRegistry> coreProvider, Provider<com.google.android.gms.cast.framework.a_2> castContextProvider, Provider<CastEventListener> castSessionProvider, Provider<CastMediaLoader> castManagerProvider, Provider<Handler> handlerProvider, Provider<EventEmitter2> eventProvider, Provider<PlaylistState> configProvider) {
        return new CastPlayerFactory(sourceProvider, coreProvider, castContextProvider, castSessionProvider, castManagerProvider, handlerProvider, eventProvider, configProvider);
    }

    public static CastPlayer createInstance(PlayerStateStore2 playerStateStore2, SourceRegistry sourceRegistry, com.google.android.gms.cast.framework.a_2 castContext, CastEventListener castEventListener, CastMediaLoader castMediaLoader, Handler mainHandler, EventEmitter2 eventEmitter2, PlaylistState playlistState) {
        return new CastPlayer(playerStateStore2, sourceRegistry, castContext, castEventListener, castMediaLoader, mainHandler, eventEmitter2, playlistState);
    }
}
