/*
 * A singleton that supplies a SourceHandler from CoreProviders.provideTertiarySourceHandler, with
 * ProvisionChecks.checkNotNull applied on each get().
 */
package com.bitmovin.player.core.factory;

public final class TertiarySourceFactory implements injection.InstanceFactory {
    public static TertiarySourceFactory getInstance() { return SingletonHolder.INSTANCE; }

    public static com.bitmovin.player.core.source.SourceHandler provide() {
        return injection.ProvisionChecks.checkNotNull(CoreProviders.Companion.provideTertiarySourceHandler());
    }

    @Override
    public com.bitmovin.player.core.source.SourceHandler get() {
        return provide();
    }

    /**
     * Holder-class idiom: INSTANCE is created on the first use of getInstance, once per class
     * loader.
     */
    private static abstract class SingletonHolder {
        private static final TertiarySourceFactory INSTANCE = new TertiarySourceFactory();
    }
}
