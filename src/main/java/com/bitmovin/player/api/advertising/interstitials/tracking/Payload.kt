/*
 * Serializable payload entry: tracking entries plus an optional click-through URL.
 */
package com.bitmovin.player.api.advertising.interstitials.tracking

import kotlinx.serialization.Serializable

@Serializable
internal data class Payload(
    val type: String,
    val tracking: List<Tracking>,
    val clickThrough: String? = null,
)
