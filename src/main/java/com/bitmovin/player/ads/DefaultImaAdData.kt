/*
 * Carries IMA ad metadata as an ImaAdData value whose fields default to null, or to an empty array
 * for the wrapper ids. Equality and hashing consider only wrapperAdIds, compared by array content,
 * while toString prints every field.
 */
package com.bitmovin.player.ads

import com.bitmovin.player.api.advertising.ima.ImaAdData
import com.bitmovin.player.api.advertising.vast.AdPricing
import com.bitmovin.player.api.advertising.vast.AdSurvey
import com.bitmovin.player.api.advertising.vast.AdSystem
import com.bitmovin.player.api.advertising.vast.Advertiser
import com.bitmovin.player.api.advertising.vast.Creative
import com.bitmovin.player.api.advertising.vast.MediaFileDeliveryType

internal class DefaultImaAdData(
    override val adTitle: String? = null,
    override val adSystem: AdSystem? = null,
    override val wrapperAdIds: Array<String> = arrayOf(),
    override val adDescription: String? = null,
    override val advertiser: Advertiser? = null,
    override val apiFramework: String? = null,
    override val creative: Creative? = null,
    override val mediaFileId: String? = null,
    override val delivery: MediaFileDeliveryType? = null,
    override val codec: String? = null,
    override val minSuggestedDuration: Double? = null,
    override val pricing: AdPricing? = null,
    override val survey: AdSurvey? = null,
    override val mimeType: String? = null,
    override val bitrate: Int? = null,
    override val minBitrate: Int? = null,
    override val maxBitrate: Int? = null,
    override val dealId: String? = null,
    override val traffickingParameters: String? = null,
) : ImaAdData {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact runtime classes means an instance of another ImaAdData implementation
        // never equals this one, even when its fields match.
        if (javaClass != other?.javaClass) return false

        other as DefaultImaAdData

        // Arrays compare by reference, so contentEquals is used. No other field takes part, so two
        // objects with different titles but equal wrapper ids are equal.
        if (!wrapperAdIds.contentEquals(other.wrapperAdIds)) return false

        return true
    }

    /**
     * Hashes the array contents to stay consistent with equals, which compares only wrapperAdIds.
     */
    override fun hashCode(): Int = wrapperAdIds.contentHashCode()

    override fun toString(): String {
        // contentToString prints the array elements instead of the array's identity.
        return "DefaultImaAdData(adTitle=$adTitle, adSystem=$adSystem, wrapperAdIds=" +
            "${wrapperAdIds.contentToString()}, adDescription=$adDescription, advertiser=$advertiser, " +
            "apiFramework=$apiFramework, creative=$creative, mediaFileId=$mediaFileId, delivery=$delivery, " +
            "codec=$codec, minSuggestedDuration=$minSuggestedDuration, pricing=$pricing, survey=$survey, " +
            "mimeType=$mimeType, bitrate=$bitrate, minBitrate=$minBitrate, maxBitrate=$maxBitrate, " +
            "dealId=$dealId, traffickingParameters=$traffickingParameters)"
    }
}
