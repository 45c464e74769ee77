/*
 * Turns player time updates into ad progress callbacks. Each TimeChanged event sends the current
 * time and duration to every listener. It then compares the elapsed fraction with each quartile's
 * percentage and reports a quartile once for each upward crossing.
 */
package com.bitmovin.player

import com.bitmovin.player.ads.AdEventListener
import com.bitmovin.player.api.advertising.AdQuartile
import com.bitmovin.player.api.event.EventListener
import com.bitmovin.player.api.event.PlayerEvent

/**
 * Tracks when an ad video enters a new quartile
 */
internal class AdQuartileTracker(
    private val getVideoAdPlayerCallbacks: () -> Iterable<AdEventListener>,
    private val getCurrentTime: () -> Double,
    private val getDuration: () -> Double,
) : EventListener<PlayerEvent.TimeChanged> {

    /**
     * A quartile is true once reported. It resets to false whenever time falls back below its
     * threshold, so seeking back lets it fire again.
     */
    private val quartileStates: MutableMap<AdQuartile, Boolean> = mutableMapOf(
        AdQuartile.FirstQuartile to false,
        AdQuartile.MidPoint to false,
        AdQuartile.ThirdQuartile to false,
    )

    @Synchronized
    override fun onEvent(event: PlayerEvent.TimeChanged) {
        getVideoAdPlayerCallbacks().forEach {
            it.onAdRangeUpdated(getCurrentTime(), getDuration())
        }

        val duration = getDuration()

        // With a zero duration the fraction cannot be computed, so quartile checks are skipped,
        // though the range update above has already been sent.
        if (duration == 0.0) return

        quartileStates.keys.forEach { quartile ->
            if (event.time / duration >= quartile.percentage) {
                if (quartileStates[quartile] != true) {
                    quartileStates[quartile] = true
                    notifyQuartile(quartile)
                }
            } else {
                quartileStates[quartile] = false
            }
        }
    }

    private fun notifyQuartile(quartile: AdQuartile) {
        getVideoAdPlayerCallbacks().forEach { it.onAdQuartile(quartile) }
    }
}
