/*
 * Turns a player source configuration into the parts a Cast MediaInfo is built from: content id,
 * content type, metadata and custom data. The queue mode decides the format. V2 sends the whole
 * source configuration as a JSON string that carries start options, with a JSON content type. V3
 * sends the plain source URL with the source's own mime type, plus a custom-data object holding
 * DRM and credential settings. DRM settings are converted by mapping the system UUID to a DRM type
 * and by packing ClearKey keys into an inline data URI.
 */
package com.bitmovin.player.casting

import android.net.Uri
import com.bitmovin.player.api.casting.RemoteControlConfig
import com.bitmovin.player.api.drm.ClearKeyConfig
import com.bitmovin.player.api.drm.DrmConfig
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.TimelineReferencePoint
import com.bitmovin.player.casting.data.caf.CafDrmConfig
import com.bitmovin.player.casting.data.caf.CafSourceOptions
import com.bitmovin.player.casting.data.caf.MediaInfoCustomData
import com.bitmovin.player.drm.DrmType
import com.bitmovin.player.json.JsonConverterProvider
import com.bitmovin.player.util.ClearKeyJson
import com.bitmovin.player.util.HexUtil
import com.bitmovin.player.util.ManifestMimeType
import com.bitmovin.player.util.MediaSourceUtil
import com.google.android.exoplayer2.C
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.common.images.WebImage
import com.google.gson.JsonObject
import org.json.JSONArray
import org.json.JSONObject

internal object CastDataHelper {

    fun createCustomData(
        sourceConfig: SourceConfig,
        googleCastReceiverVersion: CastQueueMode,
        remoteControlConfig: RemoteControlConfig
    ): MediaInfoCustomData? {
        // Only V3 receivers get custom data; any other mode yields null. In V3, a source without
        // DRM leaves the DRM field null.
        return when (googleCastReceiverVersion) {
            CastQueueMode.V3 -> MediaInfoCustomData(
                sourceConfig.drmConfig?.toCaf(remoteControlConfig.sendDrmLicenseRequestsWithCredentials),
                sourceConfig.metadata,
                CafSourceOptions(
                    sendSegmentRequestsWithCredentials = remoteControlConfig.sendSegmentRequestsWithCredentials,
                    sendManifestRequestsWithCredentials = remoteControlConfig.sendManifestRequestsWithCredentials
                )
            )
            else -> null
        }
    }

    fun MediaInfoCustomData.toJsonObject(): JSONObject? {
        // Serialized with the player's converter and then reparsed into an org.json object, which
        // is the type the Cast builder accepts.
        val json = JsonConverterProvider.converter.toJson(this)
        return JSONObject(json)
    }

    fun createMetadata(sourceConfig: SourceConfig): MediaMetadata {
        val mediaMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_GENERIC).apply {
            // A missing title or description is sent as an empty string rather than left out.
            putString("title", sourceConfig.title ?: "")
            putString("description", sourceConfig.description ?: "")
            sourceConfig.posterSource?.let { poster ->
                addImage(WebImage(Uri.parse(poster)))
            }
        }
        return mediaMetadata
    }

    fun getContentType(sourceConfig: SourceConfig, googleCastReceiverVersion: CastQueueMode): String {
        return when (googleCastReceiverVersion) {
            // V2 content ids are JSON strings, so the content type is the JSON mime type rather
            // than the stream's.
            CastQueueMode.V2 -> ManifestMimeType.Json.mimeType
            CastQueueMode.V3 -> MediaSourceUtil.getMimeType(sourceConfig)
        }
    }

    fun createContentId(
        sourceConfig: SourceConfig,
        googleCastReceiverVersion: CastQueueMode,
        startOffset: Double,
        startOffsetTimelineReference: TimelineReferencePoint?
    ): String {
        return when (googleCastReceiverVersion) {
            CastQueueMode.V2 -> {
                val sourceConfigJson = JsonConverterProvider.converter.toJsonTree(sourceConfig).asJsonObject
                val options = JsonObject().apply {
                    // Example: offset 10.0 with reference End gives options {startOffset: 10.0,
                    // startOffsetTimelineReference: end}. A null reference writes only
                    // startOffset, and other reference values add nothing.
                    addProperty("startOffset", startOffset)
                    if (startOffsetTimelineReference != null) {
                        when (startOffsetTimelineReference) {
                            TimelineReferencePoint.Start -> addProperty("startOffsetTimelineReference", "start")
                            TimelineReferencePoint.End -> addProperty("startOffsetTimelineReference", "end")
                            else -> {}
                        }
                    }
                }
                // Because the options are attached here, the content id changes with the start
                // offset; matchesSource strips them again before comparing.
                sourceConfigJson.add("options", options)
                JsonConverterProvider.converter.toJson(sourceConfigJson)
            }
            CastQueueMode.V3 -> {
                sourceConfig.url
            }
        }
    }

    private fun DrmConfig.toCaf(withCredentials: Boolean): CafDrmConfig {
        // Header entries with a null key are dropped and null values become empty strings, so {X:
        // null} becomes {X: ""}. A null header map stays null.
        return CafDrmConfig(
            getCafDrmType(),
            licenseUrl(this),
            httpHeaders?.filterKeys { it != null }?.mapValues { it.value ?: "" },
            withCredentials
        )
    }

    private fun DrmConfig.getCafDrmType(): DrmType {
        // Only the Widevine, PlayReady and ClearKey UUIDs are mapped; any other system throws, and
        // the exception propagates out of createCustomData for V3 sources.
        return when (uuid) {
            C.WIDEVINE_UUID -> DrmType.Widevine
            C.PLAYREADY_UUID -> DrmType.Playready
            C.CLEARKEY_UUID -> DrmType.Clearkey
            else -> throw IllegalArgumentException("Unknown DRM system: $uuid")
        }
    }

    private fun licenseUrl(drmConfig: DrmConfig): String {
        // ClearKey keys go inline as a data URI in the license URL field; other configs with no
        // license URL send an empty string.
        return if (drmConfig is ClearKeyConfig) {
            clearKeyDataUri(drmConfig)
        } else {
            drmConfig.licenseUrl.orEmpty()
        }
    }

    private fun clearKeyDataUri(clearKeyConfig: ClearKeyConfig): String {
        val json = JSONObject().apply {
            put(
                "keys",
                JSONArray().apply {
                    clearKeyConfig.entries.forEach {
                        val jsonWebKey = ClearKeyJson.toJwk(it, "")
                        put(jsonWebKey)
                    }
                }
            )
        }

        val contentBytes = json.toString().toByteArray(Charsets.UTF_8)
        // The UTF-8 bytes are Base64 encoded and wrapped as a data URI with a JSON media type.
        return "data:application/json;base64," + HexUtil.encodeBase64(contentBytes)
    }
}
