package com.bitmovin.player.api.advertising.interstitials

/**
 * Every variant carries customAttributes; the nested classes tell an interstitial, an asset and an
 * asset list apart.
 */
sealed interface InterstitialMappingData {

    /**
     * Represents the contents of the CustomAttributes list within an Interstitial
     */
    val customAttributes: Map<String, String>

    /**
     * Represents information contained within an Interstitial
     */
    data class Interstitial(
        val id: String,
        override val customAttributes: Map<String, String>
    ) : InterstitialMappingData

    /**
     * Represents information from an Asset
     */
    data class Asset(
        val url: String,
        val duration: Double?,
        override val customAttributes: Map<String, String>
    ) : InterstitialMappingData

    /**
     * Represents information contained in an AssetList
     */
    data class AssetList(
        override val customAttributes: Map<String, String>
    ) : InterstitialMappingData
}
