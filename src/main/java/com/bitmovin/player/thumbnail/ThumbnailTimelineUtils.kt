package com.bitmovin.player.thumbnail

import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.util.Resolution

/** Picks the thumbnail track for a display and the thumbnail for a playback position. */
internal object ThumbnailTimelineUtils {
    /**
     * A single-quality track wins. Among adaptive tracks the largest one whose height fits the
     * display is chosen, else the smallest one.
     */
    fun findTrack(tracks: List<ThumbnailTrack>, displayResolution: Resolution): ThumbnailTrack? {
        tracks.firstOrNull { it is ThumbnailTrack.SingleQualityThumbnailTrack }?.let { return it }
        val adaptive = tracks.filterIsInstance<ThumbnailTrack.AdaptiveThumbnailTrack>()
        return adaptive.filter { it.resolution.height <= displayResolution.height }.maxByOrNull { it.resolution.height }
            ?: adaptive.minByOrNull { it.resolution.height }
    }

    /** The thumbnail covering the position (start inclusive, end exclusive), if any. */
    fun findThumbnail(track: ThumbnailTrack?, position: Double): Thumbnail? =
        track?.thumbnails?.firstOrNull { position >= it.start && position < it.end }
}
