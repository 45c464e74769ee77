package com.bitmovin.player.api.playlist

import com.bitmovin.player.api.source.Source

/**
 * The sources of the loaded playlist, and seeking across them.
 */
interface PlaylistApi {
    val sources: List<Source>

    /**
     * Seeks to [time] seconds of the given [source].
     */
    fun seek(source: Source, time: Double)
}
