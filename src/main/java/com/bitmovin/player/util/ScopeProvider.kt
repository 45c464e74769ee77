package com.bitmovin.player.util

import kotlinx.coroutines.CoroutineScope

/**
 * Creates the coroutine scopes of the player's services; the name, which may be omitted, tags the
 * scope.
 */
interface ScopeProvider {
    fun createMainScope(name: String? = null): CoroutineScope

    val dispatcherProvider: DispatcherProvider
}
