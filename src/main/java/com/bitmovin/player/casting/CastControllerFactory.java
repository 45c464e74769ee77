/*
 * Dagger factory that builds a CastController from five injected providers. get() resolves every
 * provider at call time and hands the values, in constructor order, to newInstance, which
 * constructs a new CastController on each call. create() is the static way to wire the factory
 * itself.
 */
package com.bitmovin.player.casting;

import android.os.Handler;
import com.bitmovin.player.event.EventEmitter2;

public final class CastControllerFactory implements dagger.internal.Factory<CastController> {
    /**
     * Supplies the a_2 instance passed as the first CastController argument.
     */
    private final javax.inject.Provider<com.google.android.gms.cast.framework.a_2> castContextProvider;

    private final javax.inject.Provider<RemoteMediaController> controllerProvider;
    private final javax.inject.Provider<EventEmitter2> castEventProvider;

    /**
     * Both event providers have the type EventEmitter2, so swapping this one with
     * castEventProvider still compiles but would hand CastController its emitters in the wrong
     * order.
     */
    private final javax.inject.Provider<EventEmitter2> playerEventProvider;
    private final javax.inject.Provider<Handler> handlerProvider;

    public CastControllerFactory(
            javax.inject.Provider<com.google.android.gms.cast.framework.a_2> provider,
            javax.inject.Provider<RemoteMediaController> provider2,
            javax.inject.Provider<EventEmitter2> provider3,
            javax.inject.Provider<EventEmitter2> provider4,
            javax.inject.Provider<Handler> provider5) {
        this.castContextProvider = provider;
        this.controllerProvider = provider2;
        this.castEventProvider = provider3;

        this.playerEventProvider = provider4;
        this.handlerProvider = provider5;
    }

    @Override
    public CastController get() {
        // Providers are resolved on every call, in field order; whether they return shared or
        // fresh objects depends on their own bindings, but the CastController is always new.
        return newInstance(

                this.castContextProvider.get(), this.controllerProvider.get(), this.castEventProvider.get(), this.playerEventProvider.get(), this.handlerProvider.get());
    }

    public static CastControllerFactory create(javax.inject.Provider<com.google.android.gms.cast.framework.a_2> provider, javax.inject.Provider<RemoteMediaController> provider2, javax.inject.Provider<EventEmitter2> provider3, javax.inject.Provider<EventEmitter2> provider4, javax.inject.Provider<Handler> provider5) {
        return new CastControllerFactory(provider, provider2, provider3, provider4, provider5);
    }

    /**
     * Works without any providers; its arguments map one to one onto the CastController
     * constructor.
     */
    public static CastController newInstance(com.google.android.gms.cast.framework.a_2 castContext, RemoteMediaController remoteMediaController, EventEmitter2 eventEmitter2, EventEmitter2 eventEmitter3, Handler handler) {
        return new CastController(castContext, remoteMediaController, eventEmitter2, eventEmitter3, handler);
    }
}
