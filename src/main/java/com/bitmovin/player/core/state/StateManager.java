package com.bitmovin.player.core.state;

import kotlin.reflect.KClass;

/**
 * Holds state objects and looks them up by type and owner.
 */
public interface StateManager {
    /**
     * @param registration the store action to register
     */
    void dispatch(StoreAction registration);

    /**
     * @param state type of the state
     * @param owner the owner of the state
     */
    void assign(KClass<? extends State<?>> state, String owner);

    /**
     * @param store the state to add
     */
    void attach(State<?> store);

    /**
     * @param type type of state to look for
     * @param owner owner of the state
     * @return the state
     */
    <T extends State<?>> T resolve(KClass<T> type, String owner);

    /**
     * @param type type of state to look for
     * @param owner owner of the state
     * @return the state
     */
    <T extends State<?>> T find(KClass<T> type, String owner);
}
