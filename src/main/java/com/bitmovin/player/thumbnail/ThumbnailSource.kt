package com.bitmovin.player.thumbnail

import com.bitmovin.player.media.thumbnail.session.ImageStreamVariant

/** Where the thumbnails of a source come from: a WebVTT track, or HLS image-stream playlists. */
internal sealed class ThumbnailSource {
    data class Url(val url: String) : ThumbnailSource()
    data class Playlist(val baseUri: String, val variants: List<ImageStreamVariant>) : ThumbnailSource()
}
