package com.bitmovin.player.core;

import com.bitmovin.player.core.state.UserStateStore;
import com.bitmovin.player.event.PlayerEventBus;

import cd.a_2;
import zb.b_2;

/**
 * Builds a new SourceLifecycle on every get() from a String id plus the event bus, store and
 * registry.
 */
public final class EventSourceFactory implements b_2<SourceLifecycle> {
    private final a_2<String> idProvider;
    private final a_2<PlayerEventBus> eventProvider;
    private final a_2<UserStateStore> storeProvider;
    private final a_2<SourceRegistry> coreProvider;

    public EventSourceFactory(a_2<String> idProvider, a_2<PlayerEventBus> eventProvider, a_2<UserStateStore> storeProvider, a_2<SourceRegistry> coreProvider) {
        this.idProvider = idProvider;
        this.eventProvider = eventProvider;
        this.storeProvider = storeProvider;
        this.coreProvider = coreProvider;
    }

    @Override
    public SourceLifecycle get() {
        // The String id comes first, and the other three follow createInstance's order. All four
        // types differ, so a swap fails to compile.
        return createInstance(this.idProvider.get(), this.eventProvider.get(), this.storeProvider.get(), this.coreProvider.get());
    }

    public static EventSourceFactory create(a_2<String> idProvider, a_2<PlayerEventBus> eventProvider, a_2<UserStateStore> storeProvider, a_2<SourceRegistry> coreProvider) {
        return new EventSourceFactory(idProvider, eventProvider, storeProvider, coreProvider);
    }

    public static SourceLifecycle createInstance(String str, PlayerEventBus playerEventBus, UserStateStore userStateStore, SourceRegistry sourceRegistry) {
        return new SourceLifecycle(str, playerEventBus, userStateStore, sourceRegistry);
    }
}
