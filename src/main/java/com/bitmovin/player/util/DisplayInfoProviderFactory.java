/*
 * Dagger factory for DisplayInfoProvider. It holds a provider of the Android Context, and on every
 * get it asks that provider for a Context and builds a fresh DisplayInfoProvider with it. The
 * static create and newInstance let a caller build the factory or the product directly.
 */
package com.bitmovin.player.util;

import android.content.Context;

public final class DisplayInfoProviderFactory implements dagger.internal.Factory<DisplayInfoProvider> {
    private final javax.inject.Provider<Context> contextProvider;

    public DisplayInfoProviderFactory(javax.inject.Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public DisplayInfoProvider get() {
        return newInstance(this.contextProvider.get());
    }

    public static DisplayInfoProviderFactory create(javax.inject.Provider<Context> contextProvider) {
        return new DisplayInfoProviderFactory(contextProvider);
    }

    public static DisplayInfoProvider newInstance(Context context) {
        return new DisplayInfoProvider(context);
    }
}
