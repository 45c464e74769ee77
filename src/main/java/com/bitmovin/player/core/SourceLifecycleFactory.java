/*
 * Builds a SourceLifecycle from a String, a PlayerEventBus, a UserStateStore and a SourceRegistry.
 * Each get() resolves all four providers and forwards them in that order to createInstance, which
 * calls the constructor. create only stores the providers.
 */
package com.bitmovin.player.core;

import com.bitmovin.player.core.state.UserStateStore;
import com.bitmovin.player.event.PlayerEventBus;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class SourceLifecycleFactory implements Factory<SourceLifecycle> {
    /**
     * Supplies the String passed first to the SourceLifecycle constructor. Any Provider<String>
     * fits this type, so the compiler cannot tell one string binding from another.
     */
    private final Provider<String> idProvider;
    private final Provider<PlayerEventBus> eventProvider;
    private final Provider<UserStateStore> storeProvider;
    private final Provider<SourceRegistry> coreProvider;

    public SourceLifecycleFactory(Provider<String> idProvider, Provider<PlayerEventBus> eventProvider, Provider<UserStateStore> storeProvider, Provider<SourceRegistry> coreProvider) {
        this.idProvider = idProvider;
        this.eventProvider = eventProvider;
        this.storeProvider = storeProvider;
        this.coreProvider = coreProvider;
    }

    @Override
    public SourceLifecycle get() {
        return createInstance(this.idProvider.get(), this.eventProvider.get(), this.storeProvider.get(), this.coreProvider.get());
    }

    public static SourceLifecycleFactory create(Provider<String> idProvider, Provider<PlayerEventBus> eventProvider, Provider<UserStateStore> storeProvider, Provider<SourceRegistry> coreProvider) {
        return new SourceLifecycleFactory(idProvider, eventProvider, storeProvider, coreProvider);
    }

    public static SourceLifecycle createInstance(String str, PlayerEventBus playerEventBus, UserStateStore userStateStore, SourceRegistry sourceRegistry) {
        return new SourceLifecycle(str, playerEventBus, userStateStore, sourceRegistry);
    }
}
