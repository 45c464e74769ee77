/*
 * Reads a media item's source ID from its local configuration tag; a missing configuration or a
 * non-String tag throws NullPointerException.
 */
package com.bitmovin.player.core.exoplayer

import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi

@get:UnstableApi
internal val MediaItem.sourceId: String
    get() = localConfiguration?.tag as? String
        ?: throw NullPointerException("MediaItem has no source ID attached as a tag")
