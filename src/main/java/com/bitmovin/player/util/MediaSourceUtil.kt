package com.bitmovin.player.util

import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.offline.StreamKey

/**
 * @return the mime type associated with the [SourceType] of this [SourceConfig]
 */
internal fun SourceConfig.getMimeType(): String {
    // Progressive sources are always reported as MP4, even when the URL was detected as WebM.
    return when (type) {
        SourceType.Dash -> ManifestMimeType.Dash.mimeType
        SourceType.Hls -> ManifestMimeType.Hls.mimeType
        SourceType.Smooth -> ManifestMimeType.SmoothStreaming.mimeType
        SourceType.Progressive -> ManifestMimeType.VideoMimeType.Mp4.mimeType
    }
}

/**
 * Create a [MediaItem] from this [SourceConfig] and [offlineStreamKeys].
 */
internal fun SourceConfig.createMediaItem(
    offlineStreamKeys: List<StreamKey>?,
): MediaItem {
    // Goes through the shared builder, so the URI, mime type and stream keys are applied the same
    // way everywhere.
    return createMediaItemBuilder(this, offlineStreamKeys).build()
}
