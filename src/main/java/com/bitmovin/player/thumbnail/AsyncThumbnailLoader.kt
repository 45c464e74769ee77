package com.bitmovin.player.thumbnail

/**
 * Loads the bytes of a thumbnail track (or of a thumbnail playlist) from a URL, an asset or a file.
 */
internal interface AsyncThumbnailLoader {
    suspend fun loadThumbnailTrack(url: String): ThumbnailLoadResult
}
