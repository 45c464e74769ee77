package com.bitmovin.player.playlist

import com.bitmovin.player.core.InternalSource

/**
 * Follows which source of the playlist is played and reports the transitions between them.
 */
internal interface PlaylistTransitionListener {
    fun onSourceTransition(oldSource: InternalSource?, newSource: InternalSource?)

    fun dispose()
}
