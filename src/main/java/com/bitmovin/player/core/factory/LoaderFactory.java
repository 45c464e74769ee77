/*
 * Builds a LoadingComponent from a Loader and a TimeSource through
 * LoadingProviders.provideLoadingComponent. get() resolves both from their providers and delegates
 * to the static provide. provide runs the result through ProvisionChecks.checkNotNull.
 */
package com.bitmovin.player.core.factory;

public final class LoaderFactory implements injection.InstanceFactory {
    private final inject.InstanceProvider loaderProvider;
    /**
     * Despite its name, this provider must yield a TimeSource, because get() casts its value to
     * that type.
     */
    private final inject.InstanceProvider clockProvider;

    public LoaderFactory(inject.InstanceProvider loaderProvider, inject.InstanceProvider clockProvider) {
        this.loaderProvider = loaderProvider;
        this.clockProvider = clockProvider;
    }

    @Override
    public com.bitmovin.player.core.loading.LoadingComponent get() {
        // loaderProvider is read before clockProvider because Java evaluates arguments left to
        // right.
        return provide((com.bitmovin.player.core.loading.Loader) loaderProvider.get(), (com.bitmovin.player.core.time.TimeSource) clockProvider.get());
    }

    public static LoaderFactory create(inject.InstanceProvider loaderProvider, inject.InstanceProvider clockProvider) {
        return new LoaderFactory(loaderProvider, clockProvider);
    }

    public static com.bitmovin.player.core.loading.LoadingComponent provide(com.bitmovin.player.core.loading.Loader loader, com.bitmovin.player.core.time.TimeSource clock) {
        return injection.ProvisionChecks.checkNotNull(LoadingProviders.Companion.provideLoadingComponent(loader, clock));
    }
}
