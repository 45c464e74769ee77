/*
 * Dagger factory that builds a SourceMetadataTracker from an id string, a UserStateStore, a
 * PlayerEventBus and a PlayerEngine. The providers are stored at construction and resolved only
 * inside get, one call each in constructor order. newInstance then invokes the tracker constructor
 * with the same four values, so each get yields a new tracker.
 */
package com.bitmovin.player.metadata;

import com.bitmovin.player.core.state.UserStateStore;
import com.bitmovin.player.event.PlayerEventBus;
import com.bitmovin.player.exoplayer.PlayerEngine;

public final class SourceMetadataTrackerFactory implements dagger.internal.Factory<SourceMetadataTracker> {
    private final javax.inject.Provider<String> idProvider;
    private final javax.inject.Provider<UserStateStore> userStateStoreProvider;
    private final javax.inject.Provider<PlayerEventBus> eventBusProvider;
    private final javax.inject.Provider<PlayerEngine> playerEngineProvider;

    public SourceMetadataTrackerFactory(javax.inject.Provider<String> idProvider, javax.inject.Provider<UserStateStore> userStateStoreProvider, javax.inject.Provider<PlayerEventBus> eventBusProvider, javax.inject.Provider<PlayerEngine> playerEngineProvider) {
        this.idProvider = idProvider;
        this.userStateStoreProvider = userStateStoreProvider;
        this.eventBusProvider = eventBusProvider;
        this.playerEngineProvider = playerEngineProvider;
    }

    @Override
    public SourceMetadataTracker get() {
        // A provider that throws aborts construction, and the providers after it are not queried.
        return newInstance(idProvider.get(), userStateStoreProvider.get(), eventBusProvider.get(), playerEngineProvider.get());
    }

    public static SourceMetadataTrackerFactory create(javax.inject.Provider<String> idProvider, javax.inject.Provider<UserStateStore> userStateStoreProvider, javax.inject.Provider<PlayerEventBus> eventBusProvider, javax.inject.Provider<PlayerEngine> playerEngineProvider) {
        return new SourceMetadataTrackerFactory(idProvider, userStateStoreProvider, eventBusProvider, playerEngineProvider);
    }

    /**
     * Static path for callers that already hold the four values; get also goes through it.
     */
    public static SourceMetadataTracker newInstance(String id, UserStateStore userStateStore, PlayerEventBus eventBus, PlayerEngine playerEngine) {
        return new SourceMetadataTracker(id, userStateStore, eventBus, playerEngine);
    }
}
