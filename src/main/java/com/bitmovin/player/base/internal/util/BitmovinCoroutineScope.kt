/*
 * Defines a coroutine scope that also carries a dispatcher provider, plus a factory for a root
 * scope with no parent job and the default dispatcher provider.
 */
package com.bitmovin.player.base.internal.util

import com.bitmovin.player.base.coroutine.DefaultBitmovinCoroutineScope
import com.bitmovin.player.base.coroutine.DefaultDispatcherProvider
import com.bitmovin.player.base.internal.InternalPlayerApi
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * [CoroutineScope] used as a base for the internal scopes, providing access to the dispatchers.
 */
@InternalPlayerApi
interface BitmovinCoroutineScope : CoroutineScope {
    override val coroutineContext: CoroutineContext

    /**
     * Child scopes derived through the extension functions in BitmovinCoroutineScopeKt are handed
     * this same provider.
     */
    val dispatchers: DispatcherProvider

    @InternalPlayerApi
    companion object {
        /**
         * Builds a root scope. Its parent is null, so it is not tied to any existing job.
         */
        fun create(name: String = "root_scope_provider"): BitmovinCoroutineScope =
            DefaultBitmovinCoroutineScope(
                name = name,
                parent = null,
                dispatchers = DefaultDispatcherProvider(),
            )
    }
}
