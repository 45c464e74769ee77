/*
 * Bridges ad player callbacks to AdEventSender and the AdScheduler: it remembers the ad item of
 * the current break and tells the scheduler that an ad started or finished only when AdEventSender
 * accepted that change.
 */
package com.bitmovin.player.ads

import com.bitmovin.player.PlayerWrapper
import com.bitmovin.player.api.advertising.AdQuartile
import com.bitmovin.player.api.source.SourceConfig

internal class AdPlaybackController(
    private val adPlayer: AdScheduler,
    private val bitmovinVideoAdPlayer: PlayerWrapper,
    private val adEventSender: AdEventSender
) : AdBreakObserver, AdEventListener {

    private var scheduledAdItem: AdItemController? = null

    /**
     * Handles [AdBreakObserver.onAdBreakChanged]
     */
    override fun onAdBreakChanged(adItem: AdItemController?) {
        scheduledAdItem = adItem
    }

    override fun onAdSourceLoaded(sourceConfig: SourceConfig) {
        scheduledAdItem?.setSourceConfig(sourceConfig)
    }

    override fun onAdStarted() {
        val scheduledAdItem = scheduledAdItem ?: return

        // requestAdStart returns false while a break or ad is already active, so the scheduler is
        // told only about accepted starts; the position is passed as -1.0.
        if (adEventSender.requestAdStart(bitmovinVideoAdPlayer.duration, -1.0, scheduledAdItem)) {
            adPlayer.notifyAdStarted()
        }
    }

    override fun onAdFinished() {
        if (adEventSender.tryFinishAd(scheduledAdItem)) {
            adPlayer.notifyAdFinished()
        }
    }

    override fun onAdQuartile(quartile: AdQuartile) {
        adEventSender.tryEmitAdQuartile(quartile)
    }
}
