/*
 * Turns a media playlist into date range metadata by parsing each date range tag, then passing the
 * list to the duration processor; the first failing tag fails the whole result.
 */
package com.bitmovin.player.hls.daterange

import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist

internal class DefaultDateRangePlaylistParser(
    val dateRangeTagParser: DateRangeParser,
    private val dateRangeDurationResolver: DateRangeProcessor,
) : DateRangeMapper {
    override fun map(mediaPlaylist: HlsMediaPlaylist): MultiParseResult {
        val dateRangeTags = DateRangeTags.getDateRangeTags(mediaPlaylist)

        // A playlist with no date range tags succeeds with an empty list even without program date
        // time.
        if (dateRangeTags.isNotEmpty() && !mediaPlaylist.hasProgramDateTime) {
            return MultiParseResult.Failure("Date range metadata without \"EXT-X-PROGRAM-DATE-TIME\" is not supported.")
        }

        val ranges = dateRangeTags
            .map {
                when (val result = dateRangeTagParser.parse(it)) {
                    is SingleParseResult.Success -> result.result
                    is SingleParseResult.Failure -> return MultiParseResult.Failure(result.reason)
                }
            }

        return MultiParseResult.Success(dateRangeDurationResolver.process(ranges))
    }
}
