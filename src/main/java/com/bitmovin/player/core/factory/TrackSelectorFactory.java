/*
 * Builds a LoadingComponent from a Selector and a TimeSource through
 * SelectionProviders.provideLoadingComponent, and checks the result with
 * ProvisionChecks.checkNotNull. It returns the same type as LoaderFactory, but from a different
 * provider method and different inputs.
 */
package com.bitmovin.player.core.factory;

public final class TrackSelectorFactory implements injection.InstanceFactory {
    private final inject.InstanceProvider selectorProvider;
    /**
     * Despite its name, this provider must yield a TimeSource, because get() casts its value to
     * that type.
     */
    private final inject.InstanceProvider sessionProvider;

    public TrackSelectorFactory(inject.InstanceProvider selectorProvider, inject.InstanceProvider sessionProvider) {
        this.selectorProvider = selectorProvider;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public com.bitmovin.player.core.loading.LoadingComponent get() {
        // selectorProvider is read before sessionProvider, because Java evaluates arguments left
        // to right.
        return provide((com.bitmovin.player.core.loading.Selector) selectorProvider.get(), (com.bitmovin.player.core.time.TimeSource) sessionProvider.get());
    }

    public static TrackSelectorFactory create(inject.InstanceProvider selectorProvider, inject.InstanceProvider sessionProvider) {
        return new TrackSelectorFactory(selectorProvider, sessionProvider);
    }

    public static com.bitmovin.player.core.loading.LoadingComponent provide(com.bitmovin.player.core.loading.Selector selector, com.bitmovin.player.core.time.TimeSource session) {
        return injection.ProvisionChecks.checkNotNull(SelectionProviders.Companion.provideLoadingComponent(selector, session));
    }
}
