package com.bitmovin.player.util;

import kotlinx.coroutines.CoroutineScope;

public final class DefaultScopeProvider implements ScopeProvider {
    /**
     * Each instance owns its own dispatcher provider.
     */
    private final DispatcherProvider dispatcherProvider = new DefaultDispatcherProvider();

    public DispatcherProvider getDispatcherProvider() {
        return this.dispatcherProvider;
    }

    /**
     * The scope runs on the main dispatcher. The tag may be null.
     */
    public CoroutineScope createMainScope(String tag) {
        return ScopeFactoryKt.createScope(getDispatcherProvider().getMainDispatcher(), tag);
    }
}
