package com.bitmovin.player.util;

import android.content.Context;

/**
 * Nothing is cached: every get() builds a new DisplayInfoProvider from whatever the context
 * provider returns at that moment.
 */
public final class ContextFactory implements dagger.internal.Factory<DisplayInfoProvider> {
    private final javax.inject.Provider<Context> contextProvider;

    public ContextFactory(javax.inject.Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public DisplayInfoProvider get() {
        return newInstance(this.contextProvider.get());
    }

    public static ContextFactory create(javax.inject.Provider<Context> contextProvider) {
        return new ContextFactory(contextProvider);
    }

    public static DisplayInfoProvider newInstance(Context context) {
        return new DisplayInfoProvider(context);
    }
}
