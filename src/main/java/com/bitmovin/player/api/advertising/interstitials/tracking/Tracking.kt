/*
 * Serializable tracking entry of type and URLs; a missing offset decodes as null.
 */
package com.bitmovin.player.api.advertising.interstitials.tracking

import kotlinx.serialization.Serializable

@Serializable
internal data class Tracking(
    val type: String,
    val urls: List<String>,
    val offset: Double? = null,
)
