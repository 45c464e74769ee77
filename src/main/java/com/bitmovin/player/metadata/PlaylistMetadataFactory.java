/*
 * Supplies ScteMetadataTranslator objects through the same provider-to-constructor path. Six
 * javax.inject.Provider sources are kept in final fields, get() resolves them, and the static
 * newInstance passes the values straight into the translator constructor. Its first dependency is
 * a plain String id, and its last is a scheduler bound to MetadataHolder. No field changes after
 * construction.
 */
package com.bitmovin.player.metadata;

import com.bitmovin.player.core.state.UserStateStore;
import com.bitmovin.player.event.PlayerEventBus;
import com.bitmovin.player.exoplayer.PlayerEngine;
import com.bitmovin.player.util.Scheduler;
import com.bitmovin.player.util.ScopeProvider;

/**
 * Produces ScteMetadataTranslator instances. The scheduler it passes on is typed to
 * MetadataHolder.
 */
public final class PlaylistMetadataFactory implements dagger.internal.Factory<ScteMetadataTranslator> {
    /**
     * The id is fetched again on every get(), so whatever string the provider yields at that
     * moment becomes the new translator's id.
     */
    private final javax.inject.Provider<String> idProvider;
    private final javax.inject.Provider<ScopeProvider> scopeProvider;
    private final javax.inject.Provider<UserStateStore> userStateStoreProvider;
    private final javax.inject.Provider<PlayerEventBus> eventBusProvider;
    private final javax.inject.Provider<PlayerEngine> playerEngineProvider;
    /**
     * The MetadataHolder type argument must match the newInstance parameter, so a scheduler of
     * another element type would not compile here.
     */
    private final javax.inject.Provider<Scheduler<MetadataHolder>> schedulerProvider;

    /**
     * Providers are stored unchecked. A null one surfaces as a NullPointerException from get(),
     * not here.
     */
    public PlaylistMetadataFactory(javax.inject.Provider<String> idProvider, javax.inject.Provider<ScopeProvider> scopeProvider, javax.inject.Provider<UserStateStore> userStateStoreProvider, javax.inject.Provider<PlayerEventBus> eventBusProvider, javax.inject.Provider<PlayerEngine> playerEngineProvider, javax.inject.Provider<Scheduler<MetadataHolder>> schedulerProvider) {
        this.idProvider = idProvider;
        this.scopeProvider = scopeProvider;
        this.userStateStoreProvider = userStateStoreProvider;
        this.eventBusProvider = eventBusProvider;
        this.playerEngineProvider = playerEngineProvider;
        this.schedulerProvider = schedulerProvider;
    }

    /**
     * Every call builds a new translator and asks each of the six sources once, left to right.
     * Callers that need one shared translator must keep it themselves.
     */
    @Override
    public ScteMetadataTranslator get() {
        return newInstance(idProvider.get(), scopeProvider.get(), userStateStoreProvider.get(), eventBusProvider.get(), playerEngineProvider.get(), schedulerProvider.get());
    }

    public static PlaylistMetadataFactory create(javax.inject.Provider<String> idProvider, javax.inject.Provider<ScopeProvider> scopeProvider, javax.inject.Provider<UserStateStore> userStateStoreProvider, javax.inject.Provider<PlayerEventBus> eventBusProvider, javax.inject.Provider<PlayerEngine> playerEngineProvider, javax.inject.Provider<Scheduler<MetadataHolder>> schedulerProvider) {
        // Equivalent to the constructor, with the same parameter order.
        return new PlaylistMetadataFactory(idProvider, scopeProvider, userStateStoreProvider, eventBusProvider, playerEngineProvider, schedulerProvider);
    }

    /**
     * Parameter order follows the translator constructor, with the id first and the scheduler
     * last.
     */
    public static ScteMetadataTranslator newInstance(String id, ScopeProvider scopeProvider, UserStateStore userStateStore, PlayerEventBus eventBus, PlayerEngine playerEngine, Scheduler<MetadataHolder> scheduler) {
        // The translator is returned as its concrete type rather than an interface, so callers see
        // its full public API.
        return new ScteMetadataTranslator(id, scopeProvider, userStateStore, eventBus, playerEngine, scheduler);
    }
}
