/*
 * Dagger factory for BufferApiImpl. It stores three providers, and get() takes one value from each
 * and passes them to createInstance, which calls the constructor. The static create and
 * createInstance let callers build the factory or the object without an instance at hand.
 */
package com.bitmovin.player.buffer;

import com.bitmovin.player.core.SourceRegistry;
import com.bitmovin.player.core.state.PlayerStateStore2;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Each get() resolves all three dependencies and constructs a new BufferApiImpl.
 */
public final class BufferApiImplFactory implements Factory<BufferApiImpl> {
    private final Provider<PlayerStateStore2> sourceProvider;
    private final Provider<SourceRegistry> coreProvider;
    private final Provider<BufferTargetController> controllerProvider;

    /**
     * Only stores the providers and calls none of them, so nothing is resolved before get().
     */
    public BufferApiImplFactory(Provider<PlayerStateStore2> sourceProvider, Provider<SourceRegistry> coreProvider, Provider<BufferTargetController> controllerProvider) {
        this.sourceProvider = sourceProvider;
        this.coreProvider = coreProvider;
        this.controllerProvider = controllerProvider;
    }

    @Override
    public BufferApiImpl get() {
        // Match fields by type, not name: sourceProvider supplies the PlayerStateStore2 and
        // coreProvider the SourceRegistry. The order must follow createInstance.
        return createInstance(this.sourceProvider.get(), this.coreProvider.get(), this.controllerProvider.get());
    }

    public static BufferApiImplFactory create(Provider<PlayerStateStore2> sourceProvider, Provider<SourceRegistry> coreProvider, Provider<BufferTargetController> controllerProvider) {
        return new BufferApiImplFactory(sourceProvider, coreProvider, controllerProvider);
    }

    /**
     * Passes the three arguments in this order to the BufferApiImpl constructor and returns a new
     * instance on every call.
     */
    public static BufferApiImpl createInstance(PlayerStateStore2 playerStateStore2, SourceRegistry sourceRegistry, BufferTargetController bufferTargetController) {
        return new BufferApiImpl(playerStateStore2, sourceRegistry, bufferTargetController);
    }
}
