package com.bitmovin.player.util;

import kotlinx.coroutines.i0_2;

/**
 * DefaultDispatcherProvider returns the same instances on every call.
 */
public interface DispatcherProvider {
    i0_2 getDefaultDispatcher();

    i0_2 getIoDispatcher();

    i0_2 getMainDispatcher();
}
