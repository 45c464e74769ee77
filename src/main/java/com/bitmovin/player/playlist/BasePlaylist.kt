/*
 * Serves a playlist from two collaborators: sources are read from the registry on every access,
 * and seeks go to the playback engine.
 */
package com.bitmovin.player.playlist

import com.bitmovin.player.api.source.Source
import com.bitmovin.player.core.InternalSource
import com.bitmovin.player.core.PlaybackEngine
import com.bitmovin.player.core.SourceRegistry

/**
 * Base implementation for [Playlist] that provides access to the list of sources.
 */
internal sealed class BasePlaylist(
    private val sourceProvider: SourceRegistry,
    private val playbackService: PlaybackEngine,
) : Playlist {
    override val sources: List<InternalSource>
        get() = sourceProvider.sources

    /**
     * Callers must pass an InternalSource; any other Source fails the cast with a
     * ClassCastException.
     */
    override fun seek(
        source: Source,
        time: Double,
    ) = playbackService.seekTrack(source as InternalSource, time)
}
