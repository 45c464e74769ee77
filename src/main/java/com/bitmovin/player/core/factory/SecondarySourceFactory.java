/*
 * A singleton that supplies a SourceHandler from CoreProviders.provideSecondarySourceHandler,
 * checked with ProvisionChecks.checkNotNull. Its type is the one CompositeSourceFactory expects
 * for each of its three inputs.
 */
package com.bitmovin.player.core.factory;

public final class SecondarySourceFactory implements injection.InstanceFactory {
    public static SecondarySourceFactory getInstance() { return SingletonHolder.INSTANCE; }

    public static com.bitmovin.player.core.source.SourceHandler provide() {
        return injection.ProvisionChecks.checkNotNull(CoreProviders.Companion.provideSecondarySourceHandler());
    }

    @Override
    public com.bitmovin.player.core.source.SourceHandler get() {
        return provide();
    }

    /**
     * Lazy holder: INSTANCE exists only after the first getInstance call.
     */
    private static abstract class SingletonHolder {
        private static final SecondarySourceFactory INSTANCE = new SecondarySourceFactory();
    }
}
