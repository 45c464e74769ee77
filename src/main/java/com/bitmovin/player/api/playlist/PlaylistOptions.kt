package com.bitmovin.player.api.playlist

/**
 * @param preloadAllSources whether every source is prepared when the playlist is loaded, or each
 * one only when playback reaches it.
 * @param replayMode which source a replay starts from.
 */
data class PlaylistOptions @JvmOverloads constructor(
    val preloadAllSources: Boolean = false,
    val replayMode: ReplayMode = ReplayMode.FirstSource,
)
