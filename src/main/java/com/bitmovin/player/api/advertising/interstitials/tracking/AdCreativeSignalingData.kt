/*
 * Serializable root of the signaling JSON: version, type and payload list.
 */
package com.bitmovin.player.api.advertising.interstitials.tracking

import kotlinx.serialization.Serializable

@Serializable
internal data class AdCreativeSignalingData(
    val version: Int,
    val type: String,
    val payload: List<Payload>,
)
