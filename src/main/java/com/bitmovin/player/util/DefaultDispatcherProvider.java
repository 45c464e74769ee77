/*
 * Exposes the kotlinx.coroutines main, IO and default dispatchers through DispatcherProvider. Each
 * one is read once when the object is built, and the same instance is returned on every later
 * call.
 */
package com.bitmovin.player.util;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class DefaultDispatcherProvider implements DispatcherProvider {
    private final CoroutineDispatcher defaultDispatcher;
    private final CoroutineDispatcher io;
    private final CoroutineDispatcher mainDispatcher = Dispatchers.getMain();

    public CoroutineDispatcher getMainDispatcher() {
        return this.mainDispatcher;
    }

    public DefaultDispatcherProvider() {
        this.io = Dispatchers.getIO();
        this.defaultDispatcher = Dispatchers.getDefault();
    }

    public CoroutineDispatcher getIoDispatcher() {
        return this.io;
    }

    public CoroutineDispatcher getDefaultDispatcher() {
        return this.defaultDispatcher;
    }
}
