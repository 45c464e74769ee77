/*
 * Tracks one source's loading cycle. reset marks it Loading and emits Load, onPrepared runs the
 * queued callbacks, marks it Loaded and emits Loaded, and onReleased clears the prepared flag.
 */
package com.bitmovin.player.core

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.source.LoadingState
import com.bitmovin.player.core.state.SourceAction.SetLoadingState
import com.bitmovin.player.core.state.UserStateStore
import com.bitmovin.player.event.PlayerEventBus

internal class SourceLifecycle(
    private val sourceId: String,
    private val eventEmitter: PlayerEventBus,
    private val store: UserStateStore,
    private val sourceProvider: SourceRegistry,
) : PlaybackLifecycle {

    private var prepared = false
    private val pendingCallbacks = mutableListOf<() -> Unit>()

    override fun reset() {
        store.dispatch(SetLoadingState(sourceId, LoadingState.Loading))
        eventEmitter.emit(SourceEvent.Load(sourceProvider.getSourceById(sourceId)))
    }

    /**
     * onPrepared and onReleased are mutually exclusive on this instance, while reset is not
     * synchronized.
     */
    @Synchronized
    override fun onPrepared() {
        prepared = true

        // Callbacks run in insertion order under the lock, before Loaded is dispatched, and the
        // list is not cleared here.
        pendingCallbacks.forEach { it() }
        store.dispatch(SetLoadingState(sourceId, LoadingState.Loaded))
        eventEmitter.emit(SourceEvent.Loaded(sourceProvider.getSourceById(sourceId)))
    }

    @Synchronized
    override fun onReleased() {
        prepared = false
    }
}
