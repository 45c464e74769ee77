/*
 * Dagger factory that assembles an HlsDateRangeController from eight dependencies: a String id, a
 * scope provider, a user state store, an event bus, a player engine, a metadata scheduler, a date
 * range mapper and a deficiency service. The constructor only stores the eight providers. get
 * resolves each one in constructor argument order and forwards the values to newInstance, which
 * calls the controller constructor in that same order. Each get therefore builds a new controller,
 * while any sharing of dependencies between controllers is decided by the providers themselves.
 */
package com.bitmovin.player.hls.daterange;

import com.bitmovin.player.core.state.UserStateStore;
import com.bitmovin.player.deficiency.DeficiencyService;
import com.bitmovin.player.event.PlayerEventBus;
import com.bitmovin.player.exoplayer.PlayerEngine;
import com.bitmovin.player.metadata.MetadataHolder;
import com.bitmovin.player.util.Scheduler;
import com.bitmovin.player.util.ScopeProvider;

public final class HlsDateRangeControllerFactory implements dagger.internal.Factory<HlsDateRangeController> {
    private final javax.inject.Provider<String> idProvider;
    private final javax.inject.Provider<ScopeProvider> scopeProvider;
    private final javax.inject.Provider<UserStateStore> userStateStoreProvider;
    private final javax.inject.Provider<PlayerEventBus> eventBusProvider;
    private final javax.inject.Provider<PlayerEngine> playerEngineProvider;
    private final javax.inject.Provider<Scheduler<MetadataHolder>> schedulerProvider;
    private final javax.inject.Provider<DateRangeMapper> mapperProvider;
    private final javax.inject.Provider<DeficiencyService> deficiencyServiceProvider;

    /**
     * Nothing is resolved here, so building the factory does not touch any dependency until get
     * runs.
     */
    public HlsDateRangeControllerFactory(javax.inject.Provider<String> idProvider, javax.inject.Provider<ScopeProvider> scopeProvider, javax.inject.Provider<UserStateStore> userStateStoreProvider, javax.inject.Provider<PlayerEventBus> eventBusProvider, javax.inject.Provider<PlayerEngine> playerEngineProvider, javax.inject.Provider<Scheduler<MetadataHolder>> schedulerProvider, javax.inject.Provider<DateRangeMapper> mapperProvider, javax.inject.Provider<DeficiencyService> deficiencyServiceProvider) {
        this.idProvider = idProvider;
        this.scopeProvider = scopeProvider;
        this.userStateStoreProvider = userStateStoreProvider;
        this.eventBusProvider = eventBusProvider;
        this.playerEngineProvider = playerEngineProvider;
        this.schedulerProvider = schedulerProvider;
        this.mapperProvider = mapperProvider;
        this.deficiencyServiceProvider = deficiencyServiceProvider;
    }

    @Override
    public HlsDateRangeController get() {
        // Each provider's get runs exactly once per call, left to right, so a provider that throws
        // stops construction before any later provider is queried and before a controller exists.
        return newInstance(idProvider.get(), scopeProvider.get(), userStateStoreProvider.get(), eventBusProvider.get(), playerEngineProvider.get(), schedulerProvider.get(), mapperProvider.get(), deficiencyServiceProvider.get());
    }

    /**
     * Static creation entry that only wraps the providers; it is equivalent to calling the
     * constructor.
     */
    public static HlsDateRangeControllerFactory create(javax.inject.Provider<String> idProvider, javax.inject.Provider<ScopeProvider> scopeProvider, javax.inject.Provider<UserStateStore> userStateStoreProvider, javax.inject.Provider<PlayerEventBus> eventBusProvider, javax.inject.Provider<PlayerEngine> playerEngineProvider, javax.inject.Provider<Scheduler<MetadataHolder>> schedulerProvider, javax.inject.Provider<DateRangeMapper> mapperProvider, javax.inject.Provider<DeficiencyService> deficiencyServiceProvider) {
        return new HlsDateRangeControllerFactory(idProvider, scopeProvider, userStateStoreProvider, eventBusProvider, playerEngineProvider, schedulerProvider, mapperProvider, deficiencyServiceProvider);
    }

    /**
     * Direct construction path for callers that already hold the eight values; get also goes
     * through here, so argument order must stay in step with the controller constructor.
     */
    public static HlsDateRangeController newInstance(String id, ScopeProvider scopeProvider, UserStateStore userStateStore, PlayerEventBus eventBus, PlayerEngine playerEngine, Scheduler<MetadataHolder> scheduler, DateRangeMapper mapper, DeficiencyService deficiencyService) {
        return new HlsDateRangeController(id, scopeProvider, userStateStore, eventBus, playerEngine, scheduler, mapper, deficiencyService);
    }
}
