/*
 * A singleton that supplies the ScopeProvider from ScopeProviders and runs it through
 * ProvisionChecks.checkNotNull on each get().
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.base.internal.util.ScopeProvider;

public final class ScopeFactory implements injection.InstanceFactory {
    public static ScopeFactory getInstance() { return SingletonHolder.INSTANCE; }

    public static ScopeProvider provide() {
        return injection.ProvisionChecks.checkNotNull(ScopeProviders.Companion.provideScopeProvider());
    }

    @Override
    public ScopeProvider get() {
        return provide();
    }

    /**
     * INSTANCE is created once, when getInstance first touches this holder class.
     */
    private static abstract class SingletonHolder {
        private static final ScopeFactory INSTANCE = new ScopeFactory();
    }
}
