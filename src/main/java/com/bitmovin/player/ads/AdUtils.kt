/*
 * Shares one lazily created logger for the ads code and destroys an item's ads manager, nulling it
 * so repeated calls do nothing.
 */
package com.bitmovin.player.ads

internal object AdUtils {
    private val logger by lazy { ve.c_2.i(AdScheduler::class.java) }
    fun getLogger(): ve.b_2 = logger

    fun destroyAdItem(adItem: AdItemController) {
        destroyAdManager(adItem)
    }

    private fun destroyAdManager(adItem: AdItemController) {
        val adsManager = adItem.adsManager ?: return
        adsManager.destroy()
        adItem.adsManager = null
    }
}
