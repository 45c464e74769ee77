/*
 * Builds a PlayerWindowListener from a String, a UserStateStore and a PlayerEngine, each pulled
 * from its provider when get() runs. The source component passes its source id as the String, its
 * cached source state store and the player-wide engine. It also caches the result, so each source
 * gets one listener on the shared engine.
 */
package com.bitmovin.player.core.time;

import com.bitmovin.player.core.state.UserStateStore;
import com.bitmovin.player.exoplayer.PlayerEngine;

/**
 * Builds a PlayerWindowListener from a source URL, a UserStateStore and a PlayerEngine.
 */
public final class PlayerWindowListenerFactory implements dagger.internal.Factory<PlayerWindowListener> {
    private final javax.inject.Provider<String> sourceUrlProvider;

    private final javax.inject.Provider<UserStateStore> sourceProvider;

    private final javax.inject.Provider<PlayerEngine> sessionProvider;

    /**
     * Keeps the three providers without calling them, so nothing is built until get().
     */
    public PlayerWindowListenerFactory(javax.inject.Provider<String> sourceUrlProvider, javax.inject.Provider<UserStateStore> sourceProvider, javax.inject.Provider<PlayerEngine> sessionProvider) {
        this.sourceUrlProvider = sourceUrlProvider;
        this.sourceProvider = sourceProvider;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public PlayerWindowListener get() {
        // Reads the providers in argument order and returns a new listener on every call; the
        // DoubleCheck in the source component is what limits it to one.
        return newInstance(this.sourceUrlProvider.get(), this.sourceProvider.get(), this.sessionProvider.get());
    }

    public static PlayerWindowListenerFactory create(javax.inject.Provider<String> sourceUrlProvider, javax.inject.Provider<UserStateStore> sourceProvider, javax.inject.Provider<PlayerEngine> sessionProvider) {
        return new PlayerWindowListenerFactory(sourceUrlProvider, sourceProvider, sessionProvider);
    }

    /**
     * Usable without providers. The two object parameters differ in type, but sourceUrl is a plain
     * String, so any string compiles in that slot.
     */
    public static PlayerWindowListener newInstance(String sourceUrl, UserStateStore userStateStore, PlayerEngine playerEngine) {
        return new PlayerWindowListener(sourceUrl, userStateStore, playerEngine);
    }
}
