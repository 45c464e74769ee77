/*
 * Measures the rendered video frame rate over a sliding one-second window. The engine's frame
 * callback appends one timestamp per rendered frame and drops those that have left the window.
 * Reads copy the timestamps still inside the window and turn their average spacing into frames per
 * second. The list is shared between the callback and reads, so every access goes through the
 * lock. Unloading the source clears the list, and dispose detaches both listeners.
 */
package com.bitmovin.player.framerate

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.exoplayer.PlayerEngine
import com.bitmovin.player.util.TimeProvider
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal class FrameRateTracker(
    private val bitmovinExoPlayer: PlayerEngine,
    private val eventEmitter: EventEmitter2,
    private val timeProvider: TimeProvider
) : VideoFrameRateSource {
    /**
     * Entries are appended in arrival order, so the oldest sit at the front; the pruning loop and
     * takeLastWhile both rely on that ordering.
     */
    private val timestamps = mutableListOf<Long>()
    // One instance, so the same callback is removed that was added.
    private val frameRenderedCallback: () -> Unit = { onFrameRendered() }
    private val lock = ReentrantLock()

    init {
        bitmovinExoPlayer.setEventCallback(frameRenderedCallback)
        eventEmitter.on(SourceEvent.Unloaded::class, ::onSourceUnLoaded)
    }

    override fun dispose() {
        eventEmitter.off(::onSourceUnLoaded)
        bitmovinExoPlayer.removeEventCallback(frameRenderedCallback)
    }

    override fun getCurrentVideoFrameRate(): Float = computeFrameRate()

    private fun onSourceUnLoaded(e: SourceEvent.Unloaded) {
        clearTimestamps()
    }

    private fun clearTimestamps() {
        lock.withLock { timestamps.clear() }
    }

    private fun onFrameRendered() {
        lock.withLock {
        // Pruning happens on each new frame, so the list never holds much more than one window of
        // frames.
        val currentTime = timeProvider.currentTime

        // Remove any expired timestamps
        while (timestamps.isNotEmpty() && timestamps.first() < currentTime - DURATION_MS) {
            timestamps.removeAt(0)
        }

        timestamps.add(currentTime)
        }
    }

    private fun computeFrameRate(): Float {
        val fromTimestamp = timeProvider.currentTime - DURATION_MS
        // Only the timestamps inside the measuring window are taken into account
        val timestamps = lock.withLock { this.timestamps.takeLastWhile { it >= fromTimestamp } }

        // With fewer than two timestamps there is no interval, so the count itself (0 or 1) is
        // returned. Otherwise the mean gap is converted to frames per second: 31 stamps spanning
        // 1000 ms give 1000 / (1000 / 30) = 30.
        return if (timestamps.size < 2) {
            timestamps.size.toFloat()
        } else {
            (1 / ((timestamps.last() - timestamps.first()).toDouble() / (timestamps.size - 1)) * 1000).toFloat()
        }
    }

    companion object {
        /**
         * The duration that will be used to measure the frame rate.
         */
        private const val DURATION_MS = 1000L // 1 second
    }
}
