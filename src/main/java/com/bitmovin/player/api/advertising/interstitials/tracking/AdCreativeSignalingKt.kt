/*
 * Decodes the X-AD-CREATIVE-SIGNALING attribute value into AdCreativeSignalingData and copies its
 * first payload into the registry. decode wraps parsing in runCatching, so malformed input comes
 * back as a failed Result instead of throwing. map then sets the click-through URL when one is
 * given. It also registers one tracking event per entry whose type resolves to a trigger and which
 * lists at least one URL.
 */
@file:JvmName("AdCreativeSignalingKt")

package com.bitmovin.player.api.advertising.interstitials.tracking

import android.util.Base64

import com.bitmovin.player.api.advertising.interstitials.InterstitialCustomAttributesMappingRegistry
import com.bitmovin.player.api.advertising.interstitials.InterstitialMappingData
import com.bitmovin.player.core.json.JsonProvider

import kotlinx.serialization.SerializationException

private const val AD_CREATIVE_SIGNALING_KEY = "X-AD-CREATIVE-SIGNALING"

internal fun decode(
    mappingData: InterstitialMappingData,
    rawValue: String,
) = runCatching {
    // Interstitial values are Base64-encoded JSON; AssetList and Asset values are parsed as plain
    // JSON.
    when (mappingData) {
        is InterstitialMappingData.Interstitial -> decodeFromBase64(rawValue)
        is InterstitialMappingData.AssetList, is InterstitialMappingData.Asset -> decodeFromJson(rawValue)
    }
}

private fun decodeFromBase64(base64String: String): AdCreativeSignalingData {
    // Base64 errors are rethrown as SerializationException with the cause kept, so both decode
    // paths fail with one exception type.
    val decodedBytes = try {
        Base64.decode(base64String, Base64.NO_WRAP)
    } catch (e: IllegalArgumentException) {
        throw SerializationException("Custom attribute 'X-AD-CREATIVE-SIGNALING' is expected to be a Base64 encoded String.", e)
    }
    val jsonString = String(decodedBytes, Charsets.UTF_8)
    return decodeFromJson(jsonString)
}

private fun decodeFromJson(jsonString: String): AdCreativeSignalingData {
    return JsonProvider.create().decodeFromString(AdCreativeSignalingData.serializer(), jsonString)
}

internal fun map(
    adCreativeSignalingData: AdCreativeSignalingData,
    mappingRegistry: InterstitialCustomAttributesMappingRegistry,
) {
    // An empty payload list yields null here, so nothing is registered at all.
    val payload = adCreativeSignalingData.payload.getOrNull(0)
    if (payload == null) {
        return
    }

    // Only the first payload is used, any further payloads are ignored.
    adCreativeSignalingData.payload.size

    mappingRegistry.mapClickThrough(payload.clickThrough)
    mappingRegistry.mapTracking(payload.tracking)
}

private fun InterstitialCustomAttributesMappingRegistry.mapClickThrough(
    clickThroughUrl: String?,
) {
    // A null URL leaves any clickThroughUrl already set on the registry unchanged.
    if (clickThroughUrl == null) {
        return
    }

    this.clickThroughUrl = clickThroughUrl
}

private fun InterstitialCustomAttributesMappingRegistry.mapTracking(
    trackingEntries: List<Tracking>,
) {
    if (trackingEntries.isEmpty()) {
        return
    }

    for (tracking in trackingEntries) {
        // For example, "clickTracking" gives Clicked, "midpoint" gives Midpoint, and an unknown
        // type gives null and is skipped.
        val trigger = tracking.type.toTrackingTrigger()
        if (trigger == null) {
            // Unsupported tracking events are skipped.
            tracking.type
            continue
        }

        if (tracking.urls.isEmpty()) {
            // Tracking events without URLs are skipped.
            trigger.name
            continue
        }

        // The entry's offset is passed through unchanged and may be null.
        this.tracking.register(
            trackingEvent = InterstitialTrackingEvent(tracking.urls, tracking.offset),
            eventTrigger = trigger,
        )
    }
}

/**
 * Maps the Ad Creative Signaling `{ "type": "..." }` to a `InterstitialTrackingEventTrigger`.
 *
 * `clickTracking` maps to [InterstitialTrackingEventTrigger.Clicked], any other event is matched
 * against the enum value names, ignoring case.
 */
private fun String.toTrackingTrigger(): InterstitialTrackingEventTrigger? {
    // Checked first because no enum name matches "clickTracking".
    if (this.equals("clickTracking", ignoreCase = true)) {
        return InterstitialTrackingEventTrigger.Clicked
    }

    // Yields null when no name matches, which mapTracking treats as unsupported.
    return InterstitialTrackingEventTrigger.entries.find { it.name.equals(this, ignoreCase = true) }
}
