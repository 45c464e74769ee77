/*
 * Builds the Cast MediaInfo for one source and checks whether a remote content id refers to that
 * same source. Both methods branch on queue mode in the same way as CastDataHelper: V2 works with
 * the JSON-encoded source configuration, and V3 works with the plain URL.
 */
package com.bitmovin.player.casting

import com.bitmovin.player.api.casting.RemoteControlConfig
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.TimelineReferencePoint
import com.bitmovin.player.casting.CastDataHelper.toJsonObject
import com.bitmovin.player.json.JsonConverterProvider
import com.google.android.gms.cast.MediaInfo
import com.google.gson.JsonObject
import com.google.gson.JsonParser

internal class CastMediaInfoFactory(
    private val sourceConfig: SourceConfig,
    private val remoteControlConfig: RemoteControlConfig,
) {

    fun createContentId(
        googleCastReceiverVersion: CastQueueMode,
        startOffset: Double,
        startOffsetTimelineReference: TimelineReferencePoint?
    ): MediaInfo {
        val metadata = CastDataHelper.createMetadata(sourceConfig)

        val mediaInfo = MediaInfo.Builder(
            CastDataHelper.createContentId(sourceConfig, googleCastReceiverVersion, startOffset, startOffsetTimelineReference)
        ).apply {
            setMetadata(metadata)
            setContentType(CastDataHelper.getContentType(sourceConfig, googleCastReceiverVersion))
            // The receiver detects the stream type on its own
            setStreamType(MediaInfo.STREAM_TYPE_NONE)
            // For V2 createCustomData returns null, so no custom data is set.
            setCustomData(CastDataHelper.createCustomData(sourceConfig, googleCastReceiverVersion, remoteControlConfig)?.toJsonObject())
            // Subtitle tracks are attached only for V3; a V2 MediaInfo carries none.
            if (googleCastReceiverVersion == CastQueueMode.V3) {
                setMediaTracks(sourceConfig.subtitleTracks.toMediaTracks())
            }
        }.build()

        return mediaInfo
    }

    fun matchesSource(googleCastReceiverVersion: CastQueueMode, source: String): Boolean {
        return when (googleCastReceiverVersion) {
            CastQueueMode.V2 -> {
                // A parse failure or a JSON value that is not an object throws inside this block
                // and yields false instead of an error.
                try {
                    val sourceConfigJson = JsonConverterProvider.converter.toJsonTree(sourceConfig).asJsonObject
                    val otherSourceJson = JsonParser().parse(source).asJsonObject
                    // Start options are removed from both sides, so the same source loaded with a
                    // different start offset still matches.
                    removeOptionsKey(sourceConfigJson)
                    removeOptionsKey(otherSourceJson)

                    // Compared as serialized strings, so the properties must appear in the same
                    // order as well as hold the same values.
                    JsonConverterProvider.converter.toJson(sourceConfigJson) == JsonConverterProvider.converter.toJson(otherSourceJson)
                } catch (e: Exception) {
                    false
                }
            }
            CastQueueMode.V3 -> {
                // V3 content ids are plain URLs, so an exact string match is needed.
                return source == sourceConfig.url
            }
        }
    }

    private fun removeOptionsKey(jsonObject: JsonObject) {
        if (jsonObject.has("options")) {
            jsonObject.remove("options")
        }
    }
}
