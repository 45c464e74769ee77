/*
 * Provides helpers for the playback state machine: an unchecked cast from a readable value to its
 * mutable form, a table of allowed PlaybackState transitions, and two functions that dispatch a
 * playback update and emit the matching player event. emitPlay and emitPause decide whether to
 * emit based on the state read before they dispatch.
 */
package com.bitmovin.player.core.state

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.core.state.playback.PlaybackState
import com.bitmovin.player.core.state.playback.PlaybackState.Finished
import com.bitmovin.player.core.state.playback.PlaybackState.Initial
import com.bitmovin.player.core.state.playback.PlaybackState.Paused
import com.bitmovin.player.core.state.playback.PlaybackState.Play
import com.bitmovin.player.core.state.playback.PlaybackState.Playing
import com.bitmovin.player.core.state.playback.PlaybackState.Stalled
import com.bitmovin.player.core.state.playback.isPlaybackActive
import com.bitmovin.player.event.EventEmitter2

internal fun <T> ReadableValue<T>.asStore(): MutableValue<T> = asStoreUnchecked()

@Suppress("UNCHECKED_CAST")
private fun <T> ReadableValue<T>.asStoreUnchecked(): MutableValue<T> = this as MutableValue<T>

/**
 * Whether playback may move from this state to [to].
 */
internal fun PlaybackState.canTransition(to: PlaybackState): Boolean =
    when (to) {
        // Initial can be reached from every state, including Initial itself, so it acts as a
        // reset. Staying in any other state is not allowed; for example, Playing to Playing
        // returns false.
        Initial ->
            true
        // Stalled to Play returns false because Play may only follow Initial, Paused or Finished.
        Play ->
            this == Initial || this == Paused || this == Finished
        Playing ->
            this == Play || this == Stalled
        Paused ->
            this == Play || this == Stalled || this == Playing
        Finished ->
            this == Play || this == Playing
        Stalled ->
            this == Play || this == Playing
    }

internal fun emitPlay(
    store: StateManager,
    eventEmitter: EventEmitter2,
    time: Double,
) {
    // This is read before the dispatch, because the dispatch may change playback. Play is emitted
    // only when playback was not already active.
    val isPlaybackActive = store.find(SourceSelectionStore::class, null).playback.value.isPlaybackActive()

    store.dispatch(PlaybackAction.UpdatePlayback(Play))

    if (!isPlaybackActive) {
        eventEmitter.emit(PlayerEvent.Play(time))
    }
}

internal fun emitPause(
    store: StateManager,
    eventEmitter: EventEmitter2,
    time: Double,
    isCast: Boolean,
) {
    val isPlaybackActive = store.find(SourceSelectionStore::class, null).playback.value.isPlaybackActive()

    store.dispatch(PlaybackAction.UpdatePlayback(Paused))

    // Paused, plus CastPaused for cast sessions, fires only when playback was active before the
    // dispatch, mirroring emitPlay.
    if (isPlaybackActive) {
        eventEmitter.emit(PlayerEvent.Paused(time))
        if (isCast) {
            eventEmitter.emit(PlayerEvent.CastPaused())
        }
    }
}
