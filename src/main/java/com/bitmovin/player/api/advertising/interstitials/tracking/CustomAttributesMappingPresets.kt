package com.bitmovin.player.api.advertising.interstitials.tracking

import com.bitmovin.player.api.advertising.interstitials.CustomAttributesMappingHandler

/**
 * Predefined custom attributes mapping handlers for commonly used services.
 */
object CustomAttributesMappingPresets {

    /**
     * Handles X-AD-CREATIVE-SIGNALING custom attributes as specified in
     * the Ad Creative Signaling specification.
     * This will register clickthrough URLs and tracking events to the [InterstitialCustomAttributesMappingRegistry].
     *
     * Additionally, click through interactions will trigger [InterstitialTrackingEventTrigger.Clicked].
     */
    @JvmStatic
    val adCreativeSignaling: CustomAttributesMappingHandler = AdCreativeSignaling()
}
