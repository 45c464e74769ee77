/*
 * Loads an ad break through the loader registered for the item's current source type. At
 * construction it installs its own request listener on every inner loader, so their request
 * callbacks come back here first. When the item can advance to another source, its state is reset
 * to NOT_LOADED and the break is loaded again. Otherwise the item is marked ERROR and the callback
 * is forwarded to the outer listener.
 */
package com.bitmovin.player.ads

import com.bitmovin.player.api.advertising.AdConfig
import com.bitmovin.player.api.advertising.AdSourceType

internal class WaterfallAdLoader(private val loaders: Map<AdSourceType, AdsController>) : AdsController {
    private var listener: AdRequestListener? = null
    private val waterfallListener = object : AdRequestListener {
        override fun onAdRequested(item: AdItemController?, errorCode: Int, message: String?, config: AdConfig?) {
            // A null item is never retried. Its callback is forwarded with nothing marked.
            if (item?.advanceSource() == true) {
                logger.b("failed to load ad, try waterfalling: ${item.adItem.sources[item.sourceIndex].tag}")
                item.loadState = AdLoadState.NOT_LOADED
                loadAdBreak(item)
            } else {
                item?.loadState = AdLoadState.ERROR
                listener?.onAdRequested(item, errorCode, message, config)
            }
        }
    }

    init {
        loaders.forEach { it.value.setRequestListener(waterfallListener) }
    }

    override fun release() {
        loaders.forEach { it.value.release() }
        // Clearing the outer listener means any callbacks after release are not forwarded.
        listener = null
    }

    override fun setRequestListener(listener: AdRequestListener?) {
        this.listener = listener
    }

    override fun loadAdBreak(scheduledAdItem: AdItemController) {
        val loader = loaders[scheduledAdItem.getSourceType()]
        loader?.loadAdBreak(scheduledAdItem)
            ?: logger.c("no ad loader registered for ad type ${scheduledAdItem.getSourceType()}")
    }
}
