/*
 * Registers itself with the player engine when built. On each timeline change, it turns the window
 * for its source into a WindowInformation and dispatches it to the store. If the window is missing
 * or still a placeholder, nothing is dispatched. dispose removes the listener and must be called
 * to stop these updates.
 */
package com.bitmovin.player.core.time

import com.bitmovin.player.core.SourceDisposable
import com.bitmovin.player.core.state.SourceAction
import com.bitmovin.player.core.state.SourceStore
import com.bitmovin.player.core.state.UserStateStore
import com.bitmovin.player.exoplayer.PlayerEngine
import com.bitmovin.player.exoplayer.createTimeRange
import com.bitmovin.player.exoplayer.getWindowForSource
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline

internal class PlayerWindowListener(
    private val sourceId: String,
    private val store: UserStateStore,
    exoPlayer: PlayerEngine,
) : SourceDisposable, Player.Listener {

    private val exoPlayer = exoPlayer

    init {
        exoPlayer.addPlayerListener(this)
    }

    override fun dispose() {
        exoPlayer.removePlayerListener(this)
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        // This is read before the new window is built, so an earlier window's session start times
        // can be carried over.
        val existingWindow = store.find(SourceStore::class, sourceId).windowInformation.value

        // Placeholder windows are dropped by takeIf, and any null result in this chain ends the
        // handler early.
        val windowInformation = timeline
            .getWindowForSource(sourceId)
            ?.takeIf { !it.isPlaceholder }
            ?.createTimeRange() ?: return

        // Keep the session start times of an already known window
        val timeInformation = existingWindow?.let {
            // For synthesized start times this also shifts windowStartTime.
            windowInformation.rebaseWindow(
                it.sessionStartTime,
                it.localSessionStartTime,
            )
        } ?: windowInformation

        store.dispatch(
            SourceAction.SetWindowInformation(
                sourceId = sourceId,
                windowInformation = timeInformation,
            ),
        )
    }
}
