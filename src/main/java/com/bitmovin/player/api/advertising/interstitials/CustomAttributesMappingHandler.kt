package com.bitmovin.player.api.advertising.interstitials

/**
 * A handler that allows users to map custom attributes for ad events.
 */
fun interface CustomAttributesMappingHandler {
    /**
     * Results are recorded by setting values on mappingRegistry; nothing is returned.
     */
    fun handleInterstitialMapping(
        mappingData: InterstitialMappingData,
        mappingRegistry: InterstitialCustomAttributesMappingRegistry
    )
}
