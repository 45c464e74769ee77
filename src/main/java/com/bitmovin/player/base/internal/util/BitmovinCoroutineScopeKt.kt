/*
 * Derives child scopes from a BitmovinCoroutineScope. Each child takes the parent's job as its
 * parent and reuses its dispatcher provider. The default, IO and main variants pin one dispatcher,
 * while createSubScope passes none.
 */
package com.bitmovin.player.base.internal.util

import com.bitmovin.player.base.coroutine.DefaultBitmovinCoroutineScope
import com.bitmovin.player.base.internal.InternalPlayerApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job

/**
 * With no name given, the dispatcher's toString() becomes the scope name. For example,
 * createIoScope() is named after dispatchers.io.
 */
private fun BitmovinCoroutineScope.createScope(name: String?, dispatcher: CoroutineDispatcher): BitmovinCoroutineScope =
    DefaultBitmovinCoroutineScope(
        name = name ?: dispatcher.toString(),
        parent = coroutineContext.job,
        dispatchers = dispatchers,
        dispatcher = dispatcher,
    )

@InternalPlayerApi
fun BitmovinCoroutineScope.createDefaultScope(name: String? = null): CoroutineScope =
    createScope(name, dispatchers.default)

@InternalPlayerApi
fun BitmovinCoroutineScope.createIoScope(name: String? = null): CoroutineScope = createScope(name, dispatchers.io)

@InternalPlayerApi
fun BitmovinCoroutineScope.createMainScope(name: String? = null): CoroutineScope = createScope(name, dispatchers.main)

/**
 * Returns a BitmovinCoroutineScope rather than a plain CoroutineScope, so further scopes can be
 * derived from it.
 */
@InternalPlayerApi
fun BitmovinCoroutineScope.createSubScope(name: String): BitmovinCoroutineScope = DefaultBitmovinCoroutineScope(
    name = name,
    parent = coroutineContext.job,
    dispatchers = dispatchers,
)
