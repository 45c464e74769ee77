package com.bitmovin.player.api.advertising.vast

/**
 * Pricing information from the VAST XML
 *
 * @param value The value of the pricing
 * @param model The economic model used in the pricing
 * @param currency The currency used in the [value]
 */
data class AdPricing(val value: Double?, val model: String?, val currency: String?)
