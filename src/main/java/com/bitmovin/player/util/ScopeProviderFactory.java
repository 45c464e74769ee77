/*
 * Supplies DefaultScopeProvider objects for dagger injection: getInstance returns one shared
 * factory, built lazily by the holder class, while get and create build a new provider on every
 * call.
 */
package com.bitmovin.player.util;

public final class ScopeProviderFactory implements dagger.internal.Factory<DefaultScopeProvider> {
    public static ScopeProviderFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static DefaultScopeProvider create() {
        return new DefaultScopeProvider();
    }

    public DefaultScopeProvider get() {
        return create();
    }

    private static final class SingletonHolder {
        private static final ScopeProviderFactory INSTANCE = new ScopeProviderFactory();
    }
}
