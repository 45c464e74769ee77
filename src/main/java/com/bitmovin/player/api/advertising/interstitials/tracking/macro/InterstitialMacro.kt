package com.bitmovin.player.api.advertising.interstitials.tracking.macro

/**
 * Represents a macro attached to a Bitmovin Interstitial.
 */
data class InterstitialMacro(
    /** The exact name of the macro that is contained in the tracking url */
    val name: String,

    /** The static values of the macro that are attached to the Bitmovin Interstitial */
    val values: List<String>,
)
