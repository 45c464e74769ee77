/*
 * A shared singleton that supplies the Clock from ClockProviders and checks it with
 * ProvisionChecks.checkNotNull on each get().
 */
package com.bitmovin.player.core.factory;

public final class ClockFactory implements injection.InstanceFactory {
    public static ClockFactory getInstance() { return SingletonHolder.INSTANCE; }

    public static clock.Clock provide() {
        return injection.ProvisionChecks.checkNotNull(ClockProviders.Companion.provideClock());
    }

    @Override
    public clock.Clock get() {
        return provide();
    }

    /**
     * INSTANCE is built once, when getInstance first touches SingletonHolder.
     */
    private static abstract class SingletonHolder {
        private static final ClockFactory INSTANCE = new ClockFactory();
    }
}
