package com.bitmovin.player.playlist

import com.bitmovin.player.api.playlist.PlaylistApi
import com.bitmovin.player.core.InternalSource

/**
 * The player's playlist API, over the player's own sources.
 */
internal interface Playlist : PlaylistApi {
    override val sources: List<InternalSource>
}
