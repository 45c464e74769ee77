package com.bitmovin.player.thumbnail.parser

import com.bitmovin.player.deficiency.DeficiencyService
import com.bitmovin.player.thumbnail.AsyncThumbnailLoader
import com.bitmovin.player.thumbnail.ThumbnailLoadResult
import com.bitmovin.player.thumbnail.ThumbnailSource
import com.bitmovin.player.thumbnail.ThumbnailTrack

/**
 * Loads and parses the WebVTT thumbnail track of a source config. A failed load is reported as a
 * warning and yields no track.
 */
internal class ThumbnailManager(
    private val thumbnailLoader: AsyncThumbnailLoader,
    private val thumbnailParser: ThumbnailParser,
    private val deficiencyService: DeficiencyService,
) {
    suspend fun loadThumbnailTrack(source: ThumbnailSource.Url): List<ThumbnailTrack> =
        when (val result = thumbnailLoader.loadThumbnailTrack(source.url)) {
            is ThumbnailLoadResult.Success ->
                listOf(ThumbnailTrack.SingleQualityThumbnailTrack(thumbnailParser.parseThumbnails(result.data, source.url)))
            is ThumbnailLoadResult.Error -> {
                deficiencyService.emitWarningEvent(result.warning)
                emptyList()
            }
        }
}
