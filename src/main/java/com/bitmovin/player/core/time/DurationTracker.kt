/*
 * Follows the duration of one source in the engine's timeline. A listener added at construction
 * and removed in dispose reacts only to source-update timeline changes, caching the window
 * duration and emitting DurationChanged for non-live updates after the first known value.
 * getDuration ignores that cache and reads the current timeline on each call.
 */
package com.bitmovin.player.core.time

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.event.PlayerEventBus
import com.bitmovin.player.exoplayer.PlayerEngine
import com.bitmovin.player.exoplayer.getWindowForSource
import com.bitmovin.player.exoplayer.requireWindowForSource
import com.bitmovin.player.util.millisToSeconds
import com.bitmovin.player.core.state.playback.fSec
import com.bitmovin.player.core.time.TimestampValidatorKt.isValidPosition
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline

private data class DurationHolder(val duration: fSec, val isLive: Boolean)

@Suppress("TooManyFunctions")
internal class DurationTracker(
    private val sourceId: String,
    private val eventEmitter: PlayerEventBus,
    private val exoPlayer: PlayerEngine,
) : LiveDurationSource {

    /**
     * -1.0 marks that no duration has been recorded yet.
     */
    private var duration: DurationHolder = DurationHolder(-1.0, false)

    private val listener = object : Player.Listener {
        override fun onTimelineChanged(
            timeline: Timeline,
            reason: Int
        ) {
            // only interested in timeline updates caused by a source update
            if (reason != Player.TIMELINE_CHANGE_REASON_SOURCE_UPDATE) return

            applyDuration(timeline.requireWindowForSource(sourceId))
        }
    }

    init {
        exoPlayer.addPlayerListener(listener)
    }

    override fun dispose() {
        exoPlayer.removePlayerListener(listener)
    }

    private fun applyDuration(window: Timeline.Window) {
        val durationInMs = window.durationMs

        // Leaves the cache untouched when isValidPosition rejects the new millisecond value
        // against the stored duration.
        if (!isValidPosition(duration.duration, durationInMs)) return

        val previousDuration = duration
        duration = DurationHolder(durationInMs.millisToSeconds(), window.isLive)

        // No event for the first recorded duration or when the new window is live; a previously
        // live value is reported as POSITIVE_INFINITY.
        if (previousDuration.duration != -1.0 && !window.isLive) {
            eventEmitter.emit(
                SourceEvent.DurationChanged(
                    if (previousDuration.isLive) Double.POSITIVE_INFINITY
                    else previousDuration.duration,
                    durationInMs.millisToSeconds()
                )
            )
        }
    }

    override fun getDuration(): fSec {
        val window = exoPlayer.currentTimeline.getWindowForSource(sourceId)
            ?: return -1.0

        if (window.isLive) {
            return Double.POSITIVE_INFINITY
        }

        val durationInMs = window.durationMs
        // C.TIME_UNSET means the window duration is unknown, so it maps to -1.0 like a missing
        // window.
        return if (durationInMs == C.TIME_UNSET) -1.0 else durationInMs.millisToSeconds()
    }
}
