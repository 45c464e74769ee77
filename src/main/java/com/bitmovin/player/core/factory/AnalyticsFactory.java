/*
 * Supplies the analytics component from ComponentProviders and passes it through
 * ProvisionChecks.checkNotNull on each provide call.
 */
package com.bitmovin.player.core.factory;

public final class AnalyticsFactory implements injection.InstanceFactory {
    public static AnalyticsFactory getInstance() { return SingletonHolder.INSTANCE; }

    public static com.bitmovin.player.core.components.AnalyticsComponent provide() {
        return injection.ProvisionChecks.checkNotNull(ComponentProviders.Companion.provideAnalyticsComponent());
    }

    @Override
    public com.bitmovin.player.core.components.AnalyticsComponent get() {
        return provide();
    }

    /**
     * Class initialization creates INSTANCE once, the first time getInstance reads it, so no
     * explicit locking is needed.
     */
    private static abstract class SingletonHolder {
        private static final AnalyticsFactory INSTANCE = new AnalyticsFactory();
    }
}
