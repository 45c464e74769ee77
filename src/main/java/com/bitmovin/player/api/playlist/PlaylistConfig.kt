package com.bitmovin.player.api.playlist

import com.bitmovin.player.api.source.Source

/**
 * The sources to load into a player, in playback order, and how they are played.
 */
data class PlaylistConfig @JvmOverloads constructor(
    val sources: List<Source>,
    val options: PlaylistOptions = PlaylistOptions(),
)
