package com.bitmovin.player.api.advertising.interstitials.tracking

/**
 * Data class representing an interstitial tracking event.
 * This class contains the information required to track a specific event in an interstitial ad.
 *
 * @param urls The tracking URLs for the event.
 * @param offset The offset from the start of the asset at which the event should be tracked,
 * or `null` if not applicable.
 */
data class InterstitialTrackingEvent(
    val urls: List<String>,
    val offset: Double? = null,
)
