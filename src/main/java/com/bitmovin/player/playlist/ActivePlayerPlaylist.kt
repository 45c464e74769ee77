package com.bitmovin.player.playlist

import com.bitmovin.player.PlaybackApi
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.core.InternalSource
import com.bitmovin.player.core.SourceRegistry

/**
 *  A [Playlist] implementation that forwards seeking to the playlist of the player returned by
 *  [getActiveOrTransitioningPlayer].
 *
 * @property sourceProvider [SourceRegistry] to query the sources from.
 * @property getActiveOrTransitioningPlayer provider method that returns the currently active or transitioning player. Can be null.
 */
internal class ActivePlayerPlaylist(
    private val sourceProvider: SourceRegistry,
    private val getActiveOrTransitioningPlayer: () -> PlaybackApi?,
) : Playlist {
    /**
     * Sources come from the registry, so they are available even when no player is active.
     */
    override val sources: List<InternalSource>
        get() = sourceProvider.sources

    override fun seek(
        source: Source,
        time: Double,
    ) {
        // With no active or transitioning player, or one without a playlist, the seek is dropped
        // without error.
        getActiveOrTransitioningPlayer()?.playlist?.seek(source, time)
    }
}
