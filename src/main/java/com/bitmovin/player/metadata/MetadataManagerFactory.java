/*
 * Supplies DefaultMetadataService objects to a Dagger-generated graph under the
 * HlsMetadataComponent type. The constructor or create() keeps six javax.inject.Provider sources
 * in final fields. get() resolves them and hands the values to the static newInstance, which calls
 * the service constructor. Nothing is cached between calls, and the factory holds no mutable state
 * after construction, so one factory instance can serve repeated get() calls.
 */
package com.bitmovin.player.metadata;

import com.bitmovin.player.core.SourceRegistry;
import com.bitmovin.player.core.state.PlayerStateStore2;
import com.bitmovin.player.core.time.LatencyController;
import com.bitmovin.player.event.EventEmitter2;
import com.bitmovin.player.exoplayer.PlayerEngine;
import com.bitmovin.player.util.ScopeProvider;

/**
 * Builds a DefaultMetadataService from six stored dependency sources. None of them is read at
 * construction, only when get() runs.
 */
public final class MetadataManagerFactory implements dagger.internal.Factory<HlsMetadataComponent> {
    /**
     * Each provider field is written once in the constructor and read only inside get(), with one
     * get() call per provider for each service built.
     */
    private final javax.inject.Provider<ScopeProvider> scopeProvider;
    private final javax.inject.Provider<PlayerStateStore2> playerStateStoreProvider;
    private final javax.inject.Provider<EventEmitter2> eventEmitterProvider;
    private final javax.inject.Provider<SourceRegistry> sourceRegistryProvider;
    private final javax.inject.Provider<PlayerEngine> playerEngineProvider;
    private final javax.inject.Provider<LatencyController> latencyControllerProvider;

    /**
     * The providers are stored as given with no null checks. A null provider is only noticed when
     * get() dereferences it and throws a NullPointerException.
     */
    public MetadataManagerFactory(javax.inject.Provider<ScopeProvider> scopeProvider, javax.inject.Provider<PlayerStateStore2> playerStateStoreProvider, javax.inject.Provider<EventEmitter2> eventEmitterProvider, javax.inject.Provider<SourceRegistry> sourceRegistryProvider, javax.inject.Provider<PlayerEngine> playerEngineProvider, javax.inject.Provider<LatencyController> latencyControllerProvider) {
        this.scopeProvider = scopeProvider;
        this.playerStateStoreProvider = playerStateStoreProvider;
        this.eventEmitterProvider = eventEmitterProvider;
        this.sourceRegistryProvider = sourceRegistryProvider;
        this.playerEngineProvider = playerEngineProvider;
        this.latencyControllerProvider = latencyControllerProvider;
    }

    /**
     * A new DefaultMetadataService is built on every call. The sources are asked in
     * constructor-parameter order, since Java evaluates arguments left to right.
     */
    @Override
    public HlsMetadataComponent get() {
        // If any provider throws, the sources after it in the argument list are not asked and no
        // service is built.
        return newInstance(scopeProvider.get(), playerStateStoreProvider.get(), eventEmitterProvider.get(), sourceRegistryProvider.get(), playerEngineProvider.get(), latencyControllerProvider.get());
    }

    /**
     * Does nothing beyond calling the constructor, so both paths yield equivalent factories.
     */
    public static MetadataManagerFactory create(javax.inject.Provider<ScopeProvider> scopeProvider, javax.inject.Provider<PlayerStateStore2> playerStateStoreProvider, javax.inject.Provider<EventEmitter2> eventEmitterProvider, javax.inject.Provider<SourceRegistry> sourceRegistryProvider, javax.inject.Provider<PlayerEngine> playerEngineProvider, javax.inject.Provider<LatencyController> latencyControllerProvider) {
        return new MetadataManagerFactory(scopeProvider, playerStateStoreProvider, eventEmitterProvider, sourceRegistryProvider, playerEngineProvider, latencyControllerProvider);
    }

    /**
     * Static path for callers that already hold all six values. The argument order must match the
     * DefaultMetadataService constructor.
     */
    public static HlsMetadataComponent newInstance(ScopeProvider scopeProvider, PlayerStateStore2 playerStateStore, EventEmitter2 eventEmitter, SourceRegistry sourceRegistry, PlayerEngine playerEngine, LatencyController latencyController) {
        // The concrete type is returned behind HlsMetadataComponent, so callers of this factory
        // see only the SourceDisposable contract.
        return new DefaultMetadataService(scopeProvider, playerStateStore, eventEmitter, sourceRegistry, playerEngine, latencyController);
    }
}
