/*
 * MutableValue backed by a MutableStateFlow seeded with the initial value. Reads and writes go
 * through that flow, so collectors of getFlow() see each change, but setting an equal value emits
 * nothing.
 */
package com.bitmovin.player.core.state;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ObservableValue<T> implements MutableValue<T> {
    private final MutableStateFlow<T> state;

    public ObservableValue(T init) {
        state = StateFlowKt.MutableStateFlow(init);
    }

    @Override public StateFlow<T> getFlow() {
        return state;
    }

    @Override public T getValue() {
        return getFlow().getValue();
    }

    @Override public void setValue(T value) {
        state.setValue(value);
    }
}
