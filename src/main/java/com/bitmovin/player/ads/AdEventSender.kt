package com.bitmovin.player.ads

import com.bitmovin.player.api.advertising.AdBreak
import com.bitmovin.player.api.advertising.AdQuartile
import com.bitmovin.player.api.advertising.AdSourceType
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.core.time.LatencyController
import com.bitmovin.player.event.EventEmitter2

/**
 * Tracks None, then AdBreak, then Ad, and emits an ad event only when it fits the current state.
 */
internal open class AdEventSender(
    private val eventEmitter: EventEmitter2,
    private val timeService: LatencyController
) {
    private enum class AdState {
        None,
        AdBreak,
        Ad
    }

    /**
     * Counts starts accepted by requestAdStart and not yet released. While it is above zero, the
     * try methods forward.
     */
    private var nestedDepth = 0
    private var state = AdState.None

    fun emitAdClicked(clickThroughUrl: String?) = eventEmitter.emit(PlayerEvent.AdClicked(clickThroughUrl))

    @Synchronized
    fun emitAdSkipped(adItem: AdItemController?) {
        // Returning to AdBreak means a later emitAdFinished for the skipped ad emits nothing.
        state = AdState.AdBreak
        eventEmitter.emit(PlayerEvent.AdSkipped(adItem?.ad))
    }

    /**
     * Indicates that an ad has started.
     *
     * @return `true` if the ad was started,
     * `false` if this is a nested call that should be ignored.
     */
    @Synchronized
    fun requestAdStart(contentDuration: Double, position: Double, adItem: AdItemController?): Boolean {
        // A start that arrives during a running break or ad counts as nested and is refused.
        if (state != AdState.None) {
            return false
        }

        ++nestedDepth
        startAd(contentDuration, position, adItem)
        return true
    }

    @Synchronized
    fun emitAdError(event: PlayerEvent.AdError) {
        // Like a skip, an error ends the current ad, so no AdFinished follows it.
        state = AdState.AdBreak
        eventEmitter.emit(event)
    }

    @Synchronized
    fun emitAdBreakStarted(adBreak: AdBreak?) {
        state = AdState.AdBreak
        eventEmitter.emit(PlayerEvent.AdBreakStarted(adBreak))
    }

    @Synchronized
    fun emitAdBreakFinished(adBreak: AdBreak?) {
        // if an ad break has been started, emit the ad break finished event
        if (state == AdState.None) {
            return
        }
        state = AdState.None

        eventEmitter.emit(PlayerEvent.AdBreakFinished(adBreak))
    }

    @Synchronized
    fun tryFinishAd(adItem: AdItemController?): Boolean {
        // Returns false with no outstanding start, so the caller does not notify its scheduler.
        if (nestedDepth == 0) {
            return false
        }

        emitAdFinished(adItem)
        return true
    }

    @Synchronized
    fun emitAdFinished(adItem: AdItemController?) {
        // if an ad is not started, do nothing
        if (state != AdState.Ad) {
            return
        }
        state = AdState.AdBreak

        eventEmitter.emit(PlayerEvent.AdFinished(adItem?.ad))
    }

    @Synchronized
    fun tryEmitAdQuartile(quartile: AdQuartile): Boolean {
        if (nestedDepth == 0) {
            return false
        }

        emitAdQuartile(quartile)
        return true
    }

    @Synchronized
    fun emitAdQuartile(quartile: AdQuartile) {
        // if an ad is not started, do nothing
        if (state != AdState.Ad) {
            return
        }

        eventEmitter.emit(PlayerEvent.AdQuartile(quartile))
    }

    @Synchronized
    fun releaseAdStart(contentDuration: Double, position: Double, adItem: AdItemController?) {
        // if this ad is nested, decrement the depth and return
        if (nestedDepth > 0) {
            --nestedDepth
            return
        }

        startAd(contentDuration, position, adItem)
    }

    private fun startAd(contentDuration: Double, position: Double, adItemController: AdItemController?) {
        // if an ad break has not been started, emit it
        if (state == AdState.None) {
            // The JVM monitor is reentrant, so this synchronized call is fine under the caller's
            // lock. It sets AdBreak, and the next line then sets Ad.
            emitAdBreakStarted(adItemController?.adBreak)
        }

        state = AdState.Ad

        // A null item still enters Ad state, but no AdStarted event is emitted.
        if (adItemController == null) {
            return
        }

        val duration = timeService.duration
        // an unknown duration (-1) falls back to 0
        val realCuePointTime = adItemController.resolveCuePointTime(
            duration.takeIf { it != -1.0 } ?: 0.0
        )

        eventEmitter.emit(
            PlayerEvent.AdStarted(
                AdSourceType.Ima,
                null,
                0,
                contentDuration,
                realCuePointTime,
                adItemController.adItem.position,
                position,
                adItemController.ad
            )
        )
    }
}
