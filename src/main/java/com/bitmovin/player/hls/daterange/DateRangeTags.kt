/*
 * Picks the EXT-X-DATERANGE tag lines out of a media playlist's tags, keeping their original
 * order.
 */
package com.bitmovin.player.hls.daterange

import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist

internal object DateRangeTags {
    fun getDateRangeTags(
        playlist: HlsMediaPlaylist,
    ): List<String> {
        return playlist.tags.filterDateRangeTags()
    }

    private fun List<String>.filterDateRangeTags(): List<String> {
        // The match is by case-sensitive prefix only.
        return filter { tag ->
            tag.startsWith("#EXT-X-DATERANGE")
        }
    }
}
