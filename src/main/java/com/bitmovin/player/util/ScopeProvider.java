/*
 * Creates coroutine scopes on the main dispatcher and exposes the DispatcherProvider behind them.
 */
package com.bitmovin.player.util;

import kotlinx.coroutines.n0_2;

public interface ScopeProvider {
    n0_2 createMainScope(String name);

    DispatcherProvider getDispatcherProvider();

    final class ScopeProviderDefaults {
        /**
         * Applies Kotlin default arguments: bit 1 of mask means the name was left out, so it
         * becomes null. A non-null handler is rejected.
         */
        public static n0_2 createMainScope(ScopeProvider provider, String name, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createMainScope");
            } else if ((mask & 1) != 0) {
                name = null;
            }
            return provider.createMainScope(name);
        }
    }
}
