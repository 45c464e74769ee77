/*
 * Supplies TimerProvider objects through one lazily made stateless factory. The player component
 * caches its get() with DoubleCheck, so live latency control and clock synchronization share one
 * TimerProvider.
 */
package com.bitmovin.player.core.time.timer;

import javax.inject.Provider;

/**
 * Provides the timer factory of the clock synchronization.
 */
public final class TimerProviderFactory implements dagger.internal.Factory<com.bitmovin.player.timer.TimerProvider> {
    public static TimerProviderFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static com.bitmovin.player.timer.TimerProvider newInstance() {
        return new com.bitmovin.player.timer.TimerProvider();
    }

    @Override
    public com.bitmovin.player.timer.TimerProvider get() {
        return newInstance();
    }

    /**
     * Loaded on the first getInstance(), so INSTANCE is built once and thread-safely.
     */
    private static final class SingletonHolder {
        private static final TimerProviderFactory INSTANCE = new TimerProviderFactory();
    }
}
