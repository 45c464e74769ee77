/*
 * Holds everything needed to start a title on a Cast receiver and turns it into a MediaInfo.
 * toMediaInfo builds the display metadata. It packs session, asset and playback flags into a
 * custom JSON object for the receiver app. It then prefixes the stream URL with https: when needed
 * before building a buffered DASH media item.
 */
package com.wb.player.cast

import android.net.Uri
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.common.images.WebImage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.wb.brainiac.model.VideoWebVtt
import com.wb.player.main.provider.PlayerActivityProvider
import download.AssetDto
import org.json.JSONObject

internal data class CustomMediaInfo(
    private val senderApp: String,
    private val streamUrl: String,
    private val brainiacAuth: String,
    private val type: MediaType,
    private val assetName: String,
    private val title: String?,
    private val subtitle: String?,
    private val image: Uri?,
    private val titleId: Long,
    private val assetId: Long,
    private val mediaKey: String,
    private val drm: Boolean,
    private val watermarksEnabled: Boolean,
    private val durationSeconds: Long,
    private val doNotTrack: Boolean,
    private val videoVttList: List<VideoWebVtt>?,
    private val autoPlayEnable: Boolean,
    private val autoPlaySpecialEvent: Boolean,
    private val atvStartOver: Boolean,
    private val atvListEpisodeDto: List<AssetDto>?,
    private val atvFromDownloads: Boolean
) {
    enum class MediaType {
        MOVIE,
        TV_SHOW
    }

    private val scheme = "https:"
    private val mimeType = "application/dash+xml"

    fun toMediaInfo(): MediaInfo {
        val movieMetadata =
            MediaMetadata(MediaMetadata.MEDIA_TYPE_GENERIC).apply {
                putString(MediaMetadata.KEY_TITLE, title ?: "")
                putString(MediaMetadata.KEY_SUBTITLE, subtitle ?: "")
                // Blank or whitespace-only image URIs are skipped, so no empty image is added.
                image?.also { uri ->
                    if (uri.toString().trim().isNotEmpty()) {
                        addImage(WebImage(uri))
                    }
                }
            }

        val json = JSONObject().apply {
            put("senderApp", senderApp)
            // IDs are sent as strings rather than JSON numbers.
            put("assetId", assetId.toString())
            put("session", brainiacAuth)
            put("wbid", mediaKey)
            put("drm", drm)
            put("titleId", titleId.toString())
            // The flag is inverted because the receiver expects a disable flag: watermarksEnabled
            // true sends false.
            put("disableVisualWatermark", !watermarksEnabled)
            put("dnt", doNotTrack)
            put("assetName", assetName)
            put("autoplayNextVideo", autoPlaySpecialEvent)
            put("autoplayNextEpisode", autoPlayEnable)
            put("startOver", atvStartOver)
            put("fromDownloads", atvFromDownloads)
            put("autoplaySpecialEvent", autoPlaySpecialEvent)
            // User info is added only when present, and Gson serializes it into a nested JSON
            // string rather than an object.
            PlayerActivityProvider.userInfo?.apply {
                put("userInfo", Gson().toJson(this))
            }
            atvListEpisodeDto?.apply {
                // The TypeToken keeps the AssetDto element type for Gson's list serialization.
                val listType = object : TypeToken<ArrayList<AssetDto>>() {}.type
                put("listEpisodeDto", Gson().toJson(this, listType))
            }
        }

        // A URL without the https: prefix simply has it prepended, so a protocol-relative value
        // starting with // becomes a full https URL; no other scheme is checked.
        val finalUrl =
            if (streamUrl.startsWith(scheme)) streamUrl
            else scheme + streamUrl

        return MediaInfo.Builder(finalUrl)
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType(mimeType)
            .setCustomData(json)
            .setMetadata(movieMetadata)
            .setStreamDuration(durationSeconds * 1000)
            .build()
    }
}
