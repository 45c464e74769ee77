/*
 * Read-only value holder exposing the current value and a StateFlow of it.
 */
package com.bitmovin.player.core.state;

import kotlinx.coroutines.flow.StateFlow;

public interface ReadableValue<T> {
    T getValue();

    StateFlow<T> getFlow();
}
