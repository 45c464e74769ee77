package com.bitmovin.player.api.advertising.interstitials.tracking

import com.bitmovin.player.api.advertising.interstitials.CustomAttributesMappingHandler
import com.bitmovin.player.api.advertising.interstitials.InterstitialCustomAttributesMappingRegistry
import com.bitmovin.player.api.advertising.interstitials.InterstitialMappingData

/**
 * Handles the mapping of the X-AD-CREATIVE-SIGNALING custom attributes as specified in
 * the Ad Creative Signaling specification.
 * This will register clickthrough URLs and tracking events to the [InterstitialCustomAttributesMappingRegistry].
 */
internal class AdCreativeSignaling : CustomAttributesMappingHandler {
    override fun handleInterstitialMapping(
        mappingData: InterstitialMappingData,
        mappingRegistry: InterstitialCustomAttributesMappingRegistry,
    ) {
        // A missing attribute means there is nothing to map, so the registry is left untouched.
        val rawAdCreativeSignalingData = mappingData.customAttributes["X-AD-CREATIVE-SIGNALING"] as String?
        if (rawAdCreativeSignalingData == null) {
            return
        }

        // Decoding failures stay inside the Result, so malformed attribute data registers nothing
        // and no exception leaves the handler.
        decode(mappingData, rawAdCreativeSignalingData).onSuccess {
            map(it, mappingRegistry)
        }.onFailure {
            it.message
        }
    }
}
