package com.bitmovin.player.core.state

import com.bitmovin.player.api.source.LoadingState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take

/**
 * Only exposes the value as its mutable type; throws ClassCastException if the receiver is not a
 * MutableValue.
 */
fun <T> ReadableValue<T>.asStateFlow() = cast<T>()

@Suppress("UNCHECKED_CAST")
private fun <T> ReadableValue<T>.cast() = this as MutableValue<T>

// Runs the block once, as soon as the source has left the Unloaded state
internal fun SourceStore.onInitialLoad(scope: CoroutineScope, block: suspend () -> Unit) =
    loadingState.flow
        .filterNot { it == LoadingState.Unloaded }
        .take(1)
        .onEach { block() }
        .launchIn(scope)
