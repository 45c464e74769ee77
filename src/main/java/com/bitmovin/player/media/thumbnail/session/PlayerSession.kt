/*
 * loadPlaylist() fetches every variant playlist at the same time inside one coroutineScope, so it
 * returns only when all fetches are done, and an exception thrown in one fetch cancels the others.
 * Each loaded text goes to parseMediaPlaylist(), which walks the lines while keeping a running
 * start time, and tilesOf() turns each image line into one whole-image thumbnail or one thumbnail
 * per grid tile. Failed loads are reported to the deficiency service and dropped, so the result
 * can have fewer tracks than there are variants.
 */
package com.bitmovin.player.media.thumbnail.session

import android.net.Uri
import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.deficiency.DeficiencyService
import com.bitmovin.player.thumbnail.AsyncThumbnailLoader
import com.bitmovin.player.thumbnail.ThumbnailLoadResult
import com.bitmovin.player.thumbnail.ThumbnailSource
import com.bitmovin.player.thumbnail.ThumbnailTrack
import com.bitmovin.player.util.QueryParser
import com.bitmovin.player.util.ScopeProvider
import com.google.android.exoplayer2.util.UriUtil
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * Loads the HLS image-stream playlists of a master playlist into one thumbnail track per variant.
 * A media playlist lists images with #EXTINF durations; #EXT-X-TILES (RESOLUTION=WxH,
 * LAYOUT=CxR, DURATION=d) splits an image into a grid of tiles shown d seconds each.
 */
internal class PlayerSession(
    private val scopeProvider: ScopeProvider,
    private val thumbnailLoader: AsyncThumbnailLoader,
    private val deficiencyService: DeficiencyService,
    private val attributesParser: QueryParser,
) {
    suspend fun loadPlaylist(source: ThumbnailSource.Playlist): List<ThumbnailTrack> = coroutineScope {
        // map and awaitAll keep the variant order, and filterNotNull then removes the variants
        // whose load failed.
        source.variants.map { variant ->
            async {
                // Variant URIs are resolved against the master playlist's base URI, so relative
                // paths work.
                val playlistUrl = UriUtil.resolve(source.baseUri, variant.uri)
                when (val result = thumbnailLoader.loadThumbnailTrack(playlistUrl)) {
                    is ThumbnailLoadResult.Success -> {
                        val thumbnails = parseMediaPlaylist(String(result.data, Charsets.UTF_8), playlistUrl)
                        val resolution = variant.resolution
                        // A variant with a known resolution becomes an adaptive track; without one
                        // it becomes a single-quality track.
                        if (resolution != null) ThumbnailTrack.AdaptiveThumbnailTrack(thumbnails, resolution)
                        else ThumbnailTrack.SingleQualityThumbnailTrack(thumbnails)
                    }
                    is ThumbnailLoadResult.Error -> {
                        // A failed load is reported as a warning and gives null, so one bad
                        // variant does not fail the whole playlist.
                        deficiencyService.emitWarningEvent(result.warning)
                        null
                    }
                }
            }
        }.awaitAll().filterNotNull()
    }

    private fun parseMediaPlaylist(playlist: String, playlistUrl: String): List<Thumbnail> {
        val thumbnails = mutableListOf<Thumbnail>()
        // Start times add up across images: with #EXTINF:10 before each of two images, they start
        // at 0 and at 10 seconds.
        var time = 0.0
        var segmentDuration = 0.0
        var tiles: Map<String, String>? = null
        for (rawLine in playlist.lineSequence()) {
            val line = rawLine.trim()
            when {
                line.startsWith("#EXTINF:") ->
                    segmentDuration = line.removePrefix("#EXTINF:").substringBefore(',').toDoubleOrNull() ?: 0.0
                line.startsWith("#EXT-X-TILES:") ->
                    tiles = attributesParser.parseQuery(line.removePrefix("#EXT-X-TILES:"))
                // This check comes after the #EXTINF and #EXT-X-TILES checks, so those two tags
                // are handled and every other tag or blank line is skipped.
                line.isEmpty() || line.startsWith("#") -> Unit
                else -> {
                    val uri = Uri.parse(UriUtil.resolve(playlistUrl, line))
                    thumbnails += tilesOf(uri, time, segmentDuration, tiles)
                    time += segmentDuration
                    // tiles is reset so that a tiles tag applies only to the next image, while
                    // segmentDuration is not reset, so an image without its own #EXTINF reuses the
                    // previous duration.
                    tiles = null
                }
            }
        }
        return thumbnails
    }

    private fun tilesOf(uri: Uri, start: Double, duration: Double, tiles: Map<String, String>?): List<Thumbnail> {
        val resolution = tiles?.get("RESOLUTION")?.split('x')?.mapNotNull { it.toIntOrNull() }
        // mapNotNull drops parts that are not numbers, so a value such as "4xa" has one part left
        // and leads to the whole-image case below.
        val layout = tiles?.get("LAYOUT")?.split('x')?.mapNotNull { it.toIntOrNull() }
        if (resolution == null || resolution.size != 2 || layout == null || layout.size != 2) {
            // Without a usable grid, the whole image becomes one thumbnail at offset 0,0, with -1
            // for width and height.
            return listOf(Thumbnail(start, start + duration, 0, 0, -1, -1, uri, uri.toString()))
        }
        val (width, height) = resolution
        val (columns, rows) = layout
        val count = columns * rows
        // An explicit DURATION wins; otherwise the image's time is split evenly: 10 seconds on a
        // 5x2 layout gives 10 tiles of 1 second each.
        val tileDuration = tiles["DURATION"]?.toDoubleOrNull() ?: (duration / count)
        // Tiles are numbered row by row: index 7 on a 5-column grid of 160x90 tiles sits at x =
        // 2*160 = 320, y = 1*90 = 90, and starts 7 tile durations after the image start. A layout
        // with zero columns or rows gives no thumbnails for that image.
        return (0 until count).map { index ->
            val tileStart = start + index * tileDuration
            Thumbnail(
                tileStart, tileStart + tileDuration,
                (index % columns) * width, (index / columns) * height,
                width, height, uri, uri.toString(),
            )
        }
    }

}
