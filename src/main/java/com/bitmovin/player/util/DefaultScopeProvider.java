package com.bitmovin.player.util;

import kotlinx.coroutines.n0_2;

public final class DefaultScopeProvider implements ScopeProvider {
    /**
     * Each instance owns its own dispatcher provider.
     */
    private final DispatcherProvider dispatcherProvider = new DefaultDispatcherProvider();

    public DispatcherProvider getDispatcherProvider() {
        return this.dispatcherProvider;
    }

    /**
     * The scope runs on the IO dispatcher. The tag may be null.
     */
    public n0_2 createMainScope(String tag) {
        return ScopeFactoryKt.createScope(getDispatcherProvider().getIoDispatcher(), tag);
    }
}
