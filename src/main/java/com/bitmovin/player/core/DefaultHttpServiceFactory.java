/*
 * Supplies DefaultHttpService instances through the Factory interface by resolving a ScopeProvider
 * and passing it to the service's constructor.
 */
package com.bitmovin.player.core;

import com.bitmovin.player.util.ScopeProvider;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds a new DefaultHttpService from the ScopeProvider on every get(). Nothing is cached.
 */
public final class DefaultHttpServiceFactory implements Factory<DefaultHttpService> {
    private final Provider<ScopeProvider> utilsProvider;

    public DefaultHttpServiceFactory(Provider<ScopeProvider> utilsProvider) {
        this.utilsProvider = utilsProvider;
    }

    @Override
    public DefaultHttpService get() {
        // The ScopeProvider is fetched at this moment, so whatever its Provider returns now goes
        // into the new service.
        return createInstance(this.utilsProvider.get());
    }

    public static DefaultHttpServiceFactory create(Provider<ScopeProvider> utilsProvider) {
        return new DefaultHttpServiceFactory(utilsProvider);
    }

    public static DefaultHttpService createInstance(ScopeProvider scopeProvider) {
        return new DefaultHttpService(scopeProvider);
    }
}
