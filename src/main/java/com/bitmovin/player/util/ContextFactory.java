package com.bitmovin.player.util;

import android.content.Context;

/**
 * Nothing is cached: every get() builds a new DisplayInfoProvider from whatever the context
 * provider returns at that moment.
 */
public final class ContextFactory implements zb.b_2<DisplayInfoProvider> {
    private final cd.a_2<Context> contextProvider;

    public ContextFactory(cd.a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public DisplayInfoProvider get() {
        return newInstance(this.contextProvider.get());
    }

    public static ContextFactory create(cd.a_2<Context> contextProvider) {
        return new ContextFactory(contextProvider);
    }

    public static DisplayInfoProvider newInstance(Context context) {
        return new DisplayInfoProvider(context);
    }
}
