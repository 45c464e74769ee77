package com.bitmovin.player.util;

import kotlinx.coroutines.c1_2;
import kotlinx.coroutines.d2_2;
import kotlinx.coroutines.i0_2;

/**
 * Each dispatcher is fetched once when the object is built, and every call to a getter returns
 * that same instance.
 */
public final class DefaultDispatcherProvider implements DispatcherProvider {
    private final i0_2 defaultDispatcher;
    private final d2_2 io;
    private final i0_2 mainDispatcher = c1_2.a();

    public i0_2 getMainDispatcher() {
        return this.mainDispatcher;
    }

    public DefaultDispatcherProvider() {
        d2_2 dispatcher = c1_2.c();
        this.io = dispatcher;
        this.defaultDispatcher = c1_2.b();
    }

    /**
     * The narrower d2_2 return type is allowed because d2_2 must be a subtype of i0_2.
     */
    public d2_2 getIoDispatcher() {
        return this.io;
    }

    public i0_2 getDefaultDispatcher() {
        return this.defaultDispatcher;
    }
}
