package com.bitmovin.player.util

import com.bitmovin.player.api.source.SourceConfig
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.offline.StreamKey

/**
 * Creates a [MediaItem.Builder] configured with the provided [sourceConfig] and [offlineStreamKeys].
 *
 * @param sourceConfig the [SourceConfig] providing the URL and mime type of the media item
 * @param offlineStreamKeys a list containing stream keys in case of a offline asset, can be null
 *
 * @return the configured builder
 */
internal fun createMediaItemBuilder(
    sourceConfig: SourceConfig,
    offlineStreamKeys: List<StreamKey>?,
): MediaItem.Builder {
    // Stream keys are set only when a list is given. An empty list is still set, while null leaves
    // the builder's default.
    return MediaItem.Builder().applySourceConfig(sourceConfig).apply {
        offlineStreamKeys?.let { setStreamKeys(it) }
    }
}

private fun MediaItem.Builder.applySourceConfig(sourceConfig: SourceConfig): MediaItem.Builder {
    setUri(sourceConfig.url)
    // The mime type comes from the configured source type rather than from the URL.
    setMimeType(sourceConfig.getMimeType())

    return this
}
