/*
 * Abstracts the three coroutine dispatchers so callers can pick where work runs without touching
 * Dispatchers directly.
 */
package com.bitmovin.player.util;

import kotlinx.coroutines.CoroutineDispatcher;

public interface DispatcherProvider {
    CoroutineDispatcher getDefaultDispatcher();

    CoroutineDispatcher getIoDispatcher();

    CoroutineDispatcher getMainDispatcher();
}
