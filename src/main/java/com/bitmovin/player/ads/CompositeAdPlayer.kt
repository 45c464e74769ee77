/*
 * Routes ad loading to the player registered for the ad's source type, and sends pause, play,
 * release and unload to every registered player.
 */
package com.bitmovin.player.ads

import com.bitmovin.player.api.advertising.AdSourceType

internal class CompositeAdPlayer(private val players: Map<AdSourceType, AdPlayback>) : AdPlayback {

    /**
     * Returns true if any registered player reports an ad, and false for an empty map.
     */
    override fun isAd() = players.any { it.value.isAd() }

    override fun loadAd(scheduledAdItem: AdItemController) {
        val player = players[scheduledAdItem.getSourceType()]
        // For an unregistered source type, the call only logs and no ad is loaded.
        player?.loadAd(scheduledAdItem) ?: AdLogHolder.log.c("no ad player registered for ad type ${scheduledAdItem.getSourceType()}")
    }

    override fun pause() {
        players.forEach { it.value.pause() }
    }

    override fun play() {
        players.forEach { it.value.play() }
    }

    override fun release() {
        players.forEach { it.value.release() }
    }

    override fun unload() {
        players.forEach { it.value.unload() }
    }
}
