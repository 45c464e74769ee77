/*
 * Chooses the offline downloader implementation for a source's type and lists the deserializers
 * for the records kept in the track-state file. Dash, HLS and Smooth all use DownloadHandler and
 * differ only in the manifest MIME type passed in. Progressive sources use Mp4DownloadHandler. The
 * top-level trackStateTypes property returns this same array.
 */
package com.bitmovin.player.offline

import android.content.Context

import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.offline.download.DownloadHandler
import com.bitmovin.player.offline.download.OfflineDownloader
import com.bitmovin.player.offline.download.mp4.Mp4DownloadHandler
import com.bitmovin.player.offline.file.ProgressiveTrackState
import com.bitmovin.player.offline.file.ThumbTrackState
import com.bitmovin.player.offline.file.StateSerializable
import com.bitmovin.player.offline.manifest.DashStreamKey
import com.bitmovin.player.offline.manifest.HlsStreamKey
import com.bitmovin.player.offline.manifest.SmoothStreamKey
import com.bitmovin.player.util.ManifestMimeType

/** The deserializers of every record kind the track-state file holds. */
internal val trackStateTypes: Array<StateSerializable.Deserializer>
    get() = OfflineDownloaderFactory.trackStateDeserializers

internal object OfflineDownloaderFactory {
    /**
     * JvmField exposes the array as a plain static field to Java callers. It holds one
     * deserializer per stream-key kind plus the progressive and thumbnail track states.
     */
    @JvmField
    val trackStateDeserializers: Array<StateSerializable.Deserializer> = arrayOf(
        DashStreamKey.CREATOR,
        HlsStreamKey.CREATOR,
        SmoothStreamKey.CREATOR,
        ProgressiveTrackState.type,
        ThumbTrackState.type,
    )

    /**
     * JvmStatic makes this callable from Java without the object instance.
     */
    @JvmStatic
    fun createDownloader(
        offlineContent: OfflineContent,
        userAgent: String,
        context: Context,
    ): OfflineDownloader {
        // This when is an expression with no else, so it must cover every SourceType value. Adding
        // a source type therefore requires a branch here.
        return when (offlineContent.sourceConfig.type) {
            SourceType.Dash -> {
                DownloadHandler(
                    offlineContent,
                    userAgent,
                    context,
                    ManifestMimeType.Dash,
                )
            }
            SourceType.Hls -> {
                DownloadHandler(
                    offlineContent,
                    userAgent,
                    context,
                    ManifestMimeType.Hls,
                )
            }
            SourceType.Smooth -> {
                DownloadHandler(
                    offlineContent,
                    userAgent,
                    context,
                    ManifestMimeType.SmoothStreaming,
                )
            }
            // Progressive sources take no manifest MIME type, since no manifest kind is chosen for
            // them.
            SourceType.Progressive -> {
                Mp4DownloadHandler(
                    offlineContent,
                    userAgent,
                    context,
                )
            }
        }
    }
}
