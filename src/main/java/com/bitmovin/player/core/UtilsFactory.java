package com.bitmovin.player.core;

import com.bitmovin.player.util.ScopeProvider;

import cd.a_2;
import zb.b_2;

/**
 * Builds a new DefaultHttpService from the ScopeProvider on every get(). Nothing is cached.
 */
public final class UtilsFactory implements b_2<DefaultHttpService> {
    private final a_2<ScopeProvider> utilsProvider;

    public UtilsFactory(a_2<ScopeProvider> utilsProvider) {
        this.utilsProvider = utilsProvider;
    }

    @Override
    public DefaultHttpService get() {
        return createInstance(this.utilsProvider.get());
    }

    public static UtilsFactory create(a_2<ScopeProvider> utilsProvider) {
        return new UtilsFactory(utilsProvider);
    }

    public static DefaultHttpService createInstance(ScopeProvider scopeProvider) {
        return new DefaultHttpService(scopeProvider);
    }
}
