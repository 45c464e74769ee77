/*
 * Receives ad items with the seek's context and returns a list of ad items.
 */
package com.bitmovin.player.api.advertising

interface ShouldPlaySeekedOverAdItemsCallback {
    fun shouldPlaySeekedOverAdItems(adItems: List<AdItem>, seekedOverContext: SeekedOverContext): List<AdItem>
}
