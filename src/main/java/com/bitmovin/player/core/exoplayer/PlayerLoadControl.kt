/*
 * Builds on the media3 default load control with fixed starting buffers and converts seconds given
 * by callers into the inherited microsecond values. Only the back buffer and the max buffer can be
 * read back. A loading flag is checked before the parent's own decision. Players are tracked from
 * prepare until stop or release, so that resetAllPlayerStates can reset each one's loading state.
 */
package com.bitmovin.player.core.exoplayer

import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.LoadControl
import androidx.media3.exoplayer.analytics.PlayerId
import androidx.media3.exoplayer.upstream.DefaultAllocator

import com.bitmovin.player.core.z0.MicrosToSeconds
import com.bitmovin.player.core.z0.SecondsToMicros

/**
 * A [DefaultLoadControl] implementation exposing its buffer configuration in seconds and
 * allowing loading to be temporarily disabled.
 */
internal class PlayerLoadControl : DefaultLoadControl(
    DefaultAllocator(true, 65_536),
    // Buffer durations in milliseconds, followed by target buffer bytes (unset),
    // time-over-size prioritization, back buffer duration and keyframe retention.
    50_000,
    50_000,
    2_500,
    5_000,
    -1,
    true,
    0,
    false
) {

    /**
     * The constructor passes a back buffer of 0 ms, so this reads 0 seconds until it is set.
     */
    var backBufferDurationSec: Double
        get() = MicrosToSeconds.convert(backBufferDurationUs)
        set(value) {
            backBufferDurationUs = SecondsToMicros.convert(value)
        }

    /**
     * Min and max buffer both start at 50_000 ms, so this first reads back as 50 seconds.
     */
    var maxBufferSec: Double
        get() = MicrosToSeconds.convert(maxBufferUs)
        set(value) {
            maxBufferUs = SecondsToMicros.convert(value)
        }

    /**
     * Write-only: reading this property, or either of the two below, throws
     * UnsupportedOperationException with CANNOT_GET_ERROR_MESSAGE.
     */
    var bufferForPlaybackSec: Double
        get() = throw UnsupportedOperationException(CANNOT_GET_ERROR_MESSAGE)
        set(value) {
            bufferForPlaybackUs = SecondsToMicros.convert(value)
        }

    var bufferForPlaybackAfterRebufferSec: Double
        get() = throw UnsupportedOperationException(CANNOT_GET_ERROR_MESSAGE)
        set(value) {
            bufferForPlaybackAfterRebufferUs = SecondsToMicros.convert(value)
        }

    var minBufferSec: Double
        get() = throw UnsupportedOperationException(CANNOT_GET_ERROR_MESSAGE)
        set(value) {
            minBufferUs = SecondsToMicros.convert(value)
        }

    /**
     * Each change replaces the set rather than mutating it, so the forEach in resetAllPlayerStates
     * walks a stable snapshot. Because it is a set, adding the same ID twice has no effect.
     */
    private var playerIds = setOf<PlayerId>()
    private var loadingEnabled = true

    /**
     * The ID is added after super runs, while onStopped and onReleased remove it before
     * delegating.
     */
    override fun onPrepared(playerId: PlayerId) {
        super.onPrepared(playerId)
        playerIds = playerIds.plus(playerId)
    }

    override fun onStopped(playerId: PlayerId) {
        playerIds = playerIds.minus(playerId)
        super.onStopped(playerId)
    }

    override fun onReleased(playerId: PlayerId) {
        playerIds = playerIds.minus(playerId)
        super.onReleased(playerId)
    }

    /**
     * When loading is disabled, the && short-circuits and the parent is never consulted.
     */
    override fun shouldContinueLoading(parameters: LoadControl.Parameters): Boolean =
        loadingEnabled && super.shouldContinueLoading(parameters)

    /**
     * Takes effect at the next shouldContinueLoading call; this method does not stop a load that
     * is already running.
     */
    fun setLoadingEnabled(enabled: Boolean) {
        loadingEnabled = enabled
    }

    /**
     * Calls resetPlayerLoadingState for each tracked player; with none prepared it does nothing.
     */
    fun resetAllPlayerStates() {
        playerIds.forEach(::resetPlayerLoadingState)
    }

    companion object {
        private const val CANNOT_GET_ERROR_MESSAGE =
            "You probably stored and then retrieved this from the [AdaptiveTrackSelection] class, " +
                "or from some generic [TrackSelection], before the [PlayerLoadControl] could " +
                "manually define its values. Please check out the load control class for the " +
                "actual values."
    }
}
