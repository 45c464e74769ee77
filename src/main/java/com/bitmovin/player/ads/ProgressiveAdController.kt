/*
 * Emits the ad event sequence for progressive ads played by adPlayer: a break start followed
 * directly by an ad start, and later an ad finish and a break finish together. A started flag
 * links these calls, so finish events and quartiles are emitted only between a start and its
 * finish. Each method is synchronized, so these calls do not interleave.
 */
package com.bitmovin.player.ads

import com.bitmovin.player.api.Player
import com.bitmovin.player.api.advertising.AdQuartile
import com.bitmovin.player.api.advertising.AdSourceType
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.core.time.LatencyController
import com.bitmovin.player.event.EventEmitter2

internal class ProgressiveAdController(
    private val adPlayer: Player,
    private val eventEmitter: EventEmitter2,
    private val timeService: LatencyController
) : AdEventListener {
    private var started = false

    @Synchronized
    fun startAdBreak(scheduledAdItem: AdItemController) {
        val duration = timeService.duration
        val position = scheduledAdItem.adItem.position

        eventEmitter.emit(PlayerEvent.AdBreakStarted(scheduledAdItem.adBreak))
        // adPlayer supplies the ad duration, and timeService's duration is used to resolve the cue
        // point.
        eventEmitter.emit(
            PlayerEvent.AdStarted(
                AdSourceType.Progressive,
                scheduledAdItem.ad?.clickThroughUrl,
                0,
                adPlayer.duration,
                scheduledAdItem.resolveCuePointTime(duration),
                position,
                0.0,
                scheduledAdItem.ad
            )
        )
        started = true
    }

    @Synchronized
    fun finishAdBreak(scheduledAdItem: AdItemController) {
        // Calling finish twice, or before any start, emits nothing.
        if (!started) {
            return
        }
        eventEmitter.emit(PlayerEvent.AdFinished(scheduledAdItem.ad))
        eventEmitter.emit(PlayerEvent.AdBreakFinished(scheduledAdItem.adBreak))

        started = false
    }

    @Synchronized
    override fun onAdQuartile(quartile: AdQuartile) {
        super.onAdQuartile(quartile)
        if (!started) {
            return
        }

        eventEmitter.emit(PlayerEvent.AdQuartile(quartile))
    }
}
