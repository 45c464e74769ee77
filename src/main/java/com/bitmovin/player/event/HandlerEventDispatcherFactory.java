/*
 * Supplies HandlerEventDispatcher through a dagger Factory: get() reads the handler provider and
 * passes the handler to newInstance.
 */
package com.bitmovin.player.event;

import android.os.Handler;
import javax.inject.Provider;

/**
 * Builds the player's event dispatcher, which delivers events on the given (main) handler.
 */
public final class HandlerEventDispatcherFactory implements dagger.internal.Factory<HandlerEventDispatcher> {
    private final Provider<Handler> handlerProvider;

    public HandlerEventDispatcherFactory(Provider<Handler> handlerProvider) {
        this.handlerProvider = handlerProvider;
    }

    @Override
    public HandlerEventDispatcher get() {
        // Nothing is cached here, so two get() calls give two dispatchers, each with its own
        // subscription list.
        return newInstance(handlerProvider.get());
    }

    public static HandlerEventDispatcherFactory create(Provider<Handler> handlerProvider) {
        return new HandlerEventDispatcherFactory(handlerProvider);
    }

    public static HandlerEventDispatcher newInstance(Handler handler) {
        return new HandlerEventDispatcher(handler);
    }
}
