/*
 * Computes forward and backward buffer levels in seconds for one source. It reads per-track
 * positions from the loader and falls back to the engine's buffered position when no loader
 * exists. Positions are measured against the current playback time, which counts only while this
 * source is the active one. Targets come from the load control's maxBuffer and backBufferDuration.
 * Two sentinel values mark an unknown position and a buffer that reaches the end of the source.
 */
package com.bitmovin.player.buffer

import com.bitmovin.player.api.buffer.BufferLevel
import com.bitmovin.player.api.buffer.BufferType
import com.bitmovin.player.api.media.MediaType
import com.bitmovin.player.core.state.UserStateStore
import com.bitmovin.player.core.time.LatencyController
import com.bitmovin.player.core.time.LiveDurationSource
import com.bitmovin.player.exoplayer.BufferingLoadControl
import com.bitmovin.player.exoplayer.PlayerEngine
import com.bitmovin.player.exoplayer.source.BufferedLoaderFactory
import com.bitmovin.player.util.secondsToMillis
import com.bitmovin.player.util.microsToSeconds
import com.google.android.exoplayer2.C

// Marks a time that is not known.
private const val TIME_UNSET = Long.MIN_VALUE + 1

// Marks a buffer that reaches the end of the source.
private const val TIME_END_OF_SOURCE = Long.MIN_VALUE

internal class LocalBufferLevelProvider(
    private val sourceId: String,
    private val store: UserStateStore,
    private val timeService: LatencyController,
    private val durationService: LiveDurationSource,
    private val loadControl: BufferingLoadControl,
    private val loaderFactory: BufferedLoaderFactory,
    private val exoPlayer: PlayerEngine,
) : BufferLevelProvider {
    private fun getBufferedStartTime(): Long {
        return loaderFactory.loader?.getBufferedPositionUsForTrackType(C.TRACK_TYPE_AUDIO) ?: getExoPlayerPosition()
    }

    private fun getBufferedEndTime(): Long {
        // Without a loader this yields TIME_UNSET, which makes the backward level 0.
        return loaderFactory.loader?.getBufferStartPositionUsForTrackType(C.TRACK_TYPE_AUDIO) ?: TIME_UNSET
    }

    private fun getExoPlayerPosition(): Long {
        // An inactive source reports TIME_UNSET, so its forward level drops to 0 when no loader is
        // present.
        return if (isSourceActive()) exoPlayer.bufferedPosition.secondsToMillis() else TIME_UNSET
    }

    private fun getCurrentTime(): Double {
        // An inactive source is measured against time 0.
        return if (isSourceActive()) timeService.currentTime else 0.0
    }

    private fun getForwardStartTime(): Long {
        return loaderFactory.loader?.getBufferedPositionUsForTrackType(C.TRACK_TYPE_VIDEO) ?: getExoPlayerPosition()
    }

    private fun getForwardEndTime(): Long {
        return loaderFactory.loader?.getBufferStartPositionUsForTrackType(C.TRACK_TYPE_VIDEO) ?: TIME_UNSET
    }

    private fun isSourceActive(): Boolean {
        return store.connection.activeSourceId.value == sourceId
    }

    override fun getLevel(type: BufferType, media: MediaType): BufferLevel {
        return when (type) {
            BufferType.ForwardDuration -> getForwardBufferLevel(media)
            BufferType.BackwardDuration -> getBackwardBufferLevel(media)
        }
    }

    private fun getBackwardBufferLevel(type: MediaType): BufferLevel {
        val level = when (type) {
            // Video uses the video track's buffer start and audio uses the audio track's, and the
            // target is the configured back buffer duration.
            MediaType.Video -> backwardBufferSeconds(getForwardEndTime())
            MediaType.Audio -> backwardBufferSeconds(getBufferedEndTime())
        }
        return BufferLevel(level, loadControl.backBufferDuration, type, BufferType.BackwardDuration)
    }

    private fun getForwardBufferLevel(type: MediaType): BufferLevel {
        val level = when (type) {
            MediaType.Video -> forwardBufferSeconds(getForwardStartTime())
            MediaType.Audio -> forwardBufferSeconds(getBufferedStartTime())
        }
        // The forward target reported is the load control's current maxBuffer, which
        // setTargetLevel in BufferController updates.
        return BufferLevel(level, loadControl.maxBuffer, type, BufferType.ForwardDuration)
    }

    private fun backwardBufferSeconds(time: Long): Double {
        if (time == TIME_UNSET) return 0.0
        // Distance from the buffer start back to the current time, floored at 0. If
        // microsToSeconds yields 25 and the current time is 30, the level is 5; a start past the
        // current time gives 0.
        return (getCurrentTime() - time.microsToSeconds()).coerceAtLeast(0.0)
    }

    private fun forwardBufferSeconds(time: Long): Double {
        if (time == TIME_UNSET) return 0.0
        // The end-of-source marker substitutes the live duration, so a duration of 120 and a
        // current time of 100 give 20 seconds.
        val endTime = if (time == TIME_END_OF_SOURCE) durationService.duration else time.microsToSeconds()
        return (endTime - getCurrentTime()).coerceAtLeast(0.0)
    }
}
