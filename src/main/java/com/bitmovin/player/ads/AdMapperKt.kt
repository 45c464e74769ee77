/*
 * Converts an IMA ad into the player's own ad model. Linear ads become DefaultLinearAd and all
 * others DefaultOverlayAd, and both carry the same DefaultImaAdData metadata, built from the IMA
 * ad and the optional source config. The click-through URL is read by reflection, and the delivery
 * type comes from the source type.
 */
package com.bitmovin.player.ads

import com.bitmovin.player.api.advertising.Ad
import com.bitmovin.player.api.advertising.vast.AdSurvey
import com.bitmovin.player.api.advertising.vast.AdSystem
import com.bitmovin.player.api.advertising.vast.Advertiser
import com.bitmovin.player.api.advertising.vast.Creative
import com.bitmovin.player.api.advertising.vast.MediaFileDeliveryType
import com.bitmovin.player.api.advertising.vast.UniversalAdId
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType
import com.google.ads.interactivemedia.v3.api.Ad as ImaAd

private val lazyLogger = lazy { ve.c_2.j("ImaAdBuilder") }
private val logger: ve.b_2 by lazyLogger

/**
 * Entry point for the mapping; a null config leaves mediaFileUrl and the metadata's delivery null.
 */
internal fun ImaAd.convert(config: SourceConfig?): com.bitmovin.player.api.advertising.Ad = mapAd(this, config)

private fun mapAd(ad: ImaAd, config: SourceConfig?): com.bitmovin.player.api.advertising.Ad {
    return if (ad.isLinear) {
        mapLinearAd(ad, config)
    } else {
        mapNonLinearAd(ad, config)
    }
}

/**
 * Linear ads take their size from the VAST media file. A skip offset of 5.0 stays 5.0, while -1.0
 * yields a null skippableAfter.
 */
private fun mapLinearAd(ad: ImaAd, config: SourceConfig?): DefaultLinearAd {
    return DefaultLinearAd(
        width = ad.vastMediaWidth,
        height = ad.vastMediaHeight,
        duration = ad.duration,
        id = ad.adId,
        skippableAfter = ad.skipTimeOffset.takeUnless { it == -1.0 },
        mediaFileUrl = config?.url,
        clickThroughUrl = extractClickThroughUrl(ad),
        data = buildAdMetadata(ad, config),
    )
}

/**
 * Overlay ads use the ad's width and height rather than the VAST media size, and carry no duration
 * or skip offset.
 */
private fun mapNonLinearAd(ad: ImaAd, config: SourceConfig?): DefaultOverlayAd {
    return DefaultOverlayAd(
        width = ad.width,
        height = ad.height,
        id = ad.adId,
        mediaFileUrl = config?.url,
        clickThroughUrl = extractClickThroughUrl(ad),
        data = buildAdMetadata(ad, config),
    )
}

private fun buildAdMetadata(ad: ImaAd, config: SourceConfig?): DefaultImaAdData =
    DefaultImaAdData(
        adTitle = ad.title,
        adSystem = AdSystem(ad.adSystem, null),
        wrapperAdIds = ad.adWrapperIds,
        adDescription = ad.description,
        advertiser = Advertiser(ad.advertiserName, null),
        creative = Creative(
            ad.creativeId,
            ad.creativeAdId,
            UniversalAdId(
                ad.universalAdIdRegistry,
                ad.universalAdIdValue,
            ),
        ),
        delivery = config?.let(SourceConfig::toDeliveryType),
        survey = AdSurvey(ad.surveyUrl, null),
        mimeType = ad.contentType,
        bitrate = ad.vastMediaBitrate,
        dealId = ad.dealId,
        traffickingParameters = ad.traffickingParameters,
    )

/**
 * Use reflection to extract the click through URL from IMA ad.
 * This is workaround, because the field is private in the IMA SDK,
 * but we need it to create an Ad object.
 */
private fun extractClickThroughUrl(ad: ImaAd): String? = try {
    // A missing field, a failed access or a null value all land in the catch and yield null; the
    // null case fails because the cast to String throws.
    ad::class.java.getDeclaredField("clickThroughUrl")
        .apply { isAccessible = true }
        .let { it.get(ad) as String }
} catch (e: Exception) {
    logger.b("Couldn't extract `clickThroughUrl` from IMA ad.")
    null
}

/**
 * Only a Progressive source maps to progressive delivery; every other source type counts as
 * streaming.
 */
private fun SourceConfig.toDeliveryType(): MediaFileDeliveryType =
    if (type == SourceType.Progressive) MediaFileDeliveryType.Progressive
    else MediaFileDeliveryType.Streaming
