/*
 * Keeps thumbnail tracks in an in-memory list and answers lookups by choosing a track for the
 * resolution and then a thumbnail for the position.
 */
package com.bitmovin.player.thumbnail

import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.util.Resolution

internal class InMemoryThumbnailTimelineStore : ThumbnailController {
    private var tracks: List<ThumbnailTrack> = emptyList()
    override fun setThumbnailTracks(tracks: List<ThumbnailTrack>) {
        // Appends rather than replaces, so tracks accumulate until clear is called.
        this.tracks = this.tracks + tracks
    }

    override fun getThumbnailAt(position: Double, resolution: Resolution): Thumbnail? {
        val thumbnailTrack = ThumbnailTimelineUtils.findTrack(tracks, resolution)
        return ThumbnailTimelineUtils.findThumbnail(thumbnailTrack, position)
    }

    override fun clear() {
        this.tracks = emptyList()
    }
}
