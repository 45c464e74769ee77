package com.bitmovin.player.api.advertising.interstitials

import com.bitmovin.player.api.advertising.interstitials.tracking.InterstitialTrackingRegistry

/**
 * Represents custom Interstitial data used to create a mapped key-value pair.
 */
interface InterstitialCustomAttributesMappingRegistry {
    /**
     * The click through url.
     */
    var clickThroughUrl: String?

    /**
     *  Registry for tracking of the Interstitial.
     */
    val tracking: InterstitialTrackingRegistry
}
