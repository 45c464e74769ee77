package com.bitmovin.player.playlist

import com.bitmovin.player.core.PlaybackEngine
import com.bitmovin.player.core.SourceRegistry

/**
 * Implementation for [Playlist] that seeks through a [PlaybackEngine].
 */
internal class PlaybackPlaylist(
    sourceProvider: SourceRegistry,
    playbackService: PlaybackEngine,
) : BasePlaylist(sourceProvider, playbackService)
