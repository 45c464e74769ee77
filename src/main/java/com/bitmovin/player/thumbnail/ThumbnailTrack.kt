/*
 * A sealed type for thumbnail lists: SingleQualityThumbnailTrack holds only thumbnails, while
 * AdaptiveThumbnailTrack also holds the Resolution its thumbnails belong to.
 */
package com.bitmovin.player.thumbnail

import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.util.Resolution

internal sealed class  ThumbnailTrack {
    abstract val thumbnails: List<Thumbnail>

    data class SingleQualityThumbnailTrack(
        override val thumbnails: List<Thumbnail>,
    ) : ThumbnailTrack()

    data class AdaptiveThumbnailTrack(
        override val thumbnails: List<Thumbnail>,
        val resolution: Resolution,
    ) : ThumbnailTrack()
}
