/*
 * A singleton that supplies a SourceHandler from CoreProviders.provideSourceHandler and passes it
 * through ProvisionChecks.checkNotNull on each get().
 */
package com.bitmovin.player.core.factory;

public final class SourceFactory implements injection.InstanceFactory {
    public static SourceFactory getInstance() { return SingletonHolder.INSTANCE; }

    public static com.bitmovin.player.core.source.SourceHandler provide() {
        return injection.ProvisionChecks.checkNotNull(CoreProviders.Companion.provideSourceHandler());
    }

    @Override
    public com.bitmovin.player.core.source.SourceHandler get() {
        return provide();
    }

    /**
     * INSTANCE is built once, on the first getInstance call.
     */
    private static abstract class SingletonHolder {
        private static final SourceFactory INSTANCE = new SourceFactory();
    }
}
