/*
 * Builds an ExoPlayer media item from a source's config and the given stream keys, with the
 * source's id set as its tag.
 */
package com.bitmovin.player.util

import com.bitmovin.player.core.InternalSource
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.offline.StreamKey

internal fun InternalSource.toMediaItem(streamKeys: List<StreamKey>): MediaItem {
    return createMediaItemBuilder(config, streamKeys)
        .apply {
            setTag(this@toMediaItem.id)
        }
        .build()
}
