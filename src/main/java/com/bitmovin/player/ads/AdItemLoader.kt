/*
 * Prepares a scheduled ad item in one synchronous call: it sets a config and an error hook, moving
 * the load state from loading straight to loaded.
 */
package com.bitmovin.player.ads

import com.bitmovin.player.api.event.EventListener
import com.bitmovin.player.api.event.PlayerEvent

internal class AdItemLoader : AdsController {

    private var listener: AdRequestListener? = null

    @Synchronized
    override fun loadAdBreak(scheduledAdItem: AdItemController) {
        scheduledAdItem.loadState = AdLoadState.LOADING

        scheduledAdItem.adConfig = DefaultAdConfig(replaceContentDuration = scheduledAdItem.adItem.replaceContentDuration)

        // The listener field is read only when an error fires, so a listener set later still
        // receives it, and a null listener drops it.
        scheduledAdItem.addErrorListener(EventListener<PlayerEvent.Error> { listener?.onAdRequested(scheduledAdItem = scheduledAdItem, errorCode = it.code.value, errorMessage = it.message, adConfig = scheduledAdItem.adConfig) })

        scheduledAdItem.loadState = AdLoadState.LOADED
    }

    override fun setRequestListener(listener: AdRequestListener?) {
        this.listener = listener
    }

    override fun release() = Unit
}
