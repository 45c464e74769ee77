/*
 * Combines three SourceHandler instances into one CompositeSourceHandler via
 * CoreProviders.provideCompositeSourceHandler. get() pulls one handler from each stored provider
 * and delegates to the static provide. That method runs the result through
 * ProvisionChecks.checkNotNull.
 */
package com.bitmovin.player.core.factory;

public final class CompositeSourceFactory implements injection.InstanceFactory {
    /**
     * The three providers keep their positions: first, second and third map straight onto
     * provide's parameters in the same order.
     */
    private final inject.InstanceProvider firstProvider;
    private final inject.InstanceProvider secondProvider;
    private final inject.InstanceProvider thirdProvider;

    public CompositeSourceFactory(inject.InstanceProvider firstProvider, inject.InstanceProvider secondProvider, inject.InstanceProvider thirdProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    @Override
    public com.bitmovin.player.core.source.CompositeSourceHandler get() {
        // Java evaluates arguments left to right, so firstProvider is queried before
        // secondProvider and thirdProvider. Each result must be a SourceHandler, or its cast
        // throws before any later provider is read.
        return provide((com.bitmovin.player.core.source.SourceHandler) firstProvider.get(), (com.bitmovin.player.core.source.SourceHandler) secondProvider.get(), (com.bitmovin.player.core.source.SourceHandler) thirdProvider.get());
    }

    public static CompositeSourceFactory create(inject.InstanceProvider firstProvider, inject.InstanceProvider secondProvider, inject.InstanceProvider thirdProvider) {
        return new CompositeSourceFactory(firstProvider, secondProvider, thirdProvider);
    }

    public static com.bitmovin.player.core.source.CompositeSourceHandler provide(com.bitmovin.player.core.source.SourceHandler first, com.bitmovin.player.core.source.SourceHandler second, com.bitmovin.player.core.source.SourceHandler third) {
        return injection.ProvisionChecks.checkNotNull(CoreProviders.Companion.provideCompositeSourceHandler(first, second, third));
    }
}
