/*
 * Tracks which source the cast receiver is playing and reports each change as a transition from
 * the previous source to the new one. Updates arrive through setPlayerHandle, and a CastStopped
 * event ends tracking with a transition to null.
 */
package com.bitmovin.player.casting

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.core.InternalSource
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.playlist.PlaylistTransitionListener

internal class CastPlaylistSync(
    private val eventEmitter: EventEmitter2,
    private val playlistTransitioningService: PlaylistTransitionListener,
) : CastSessionListener {

    private var currentSource: InternalSource? = null

    init {
        eventEmitter.on(PlayerEvent.CastStopped::class, this::onCastStopped)
    }

    override fun dispose() {
        eventEmitter.off(this::onCastStopped)
    }

    /**
     * No filtering: repeated or null sources are still forwarded, even when the old and new source
     * are equal.
     */
    override fun setPlayerHandle(source: InternalSource?) {
        val lastSource = currentSource
        currentSource = source

        playlistTransitioningService.transition(lastSource, source)
    }

    private fun onCastStopped(e: PlayerEvent.CastStopped) {
        val lastSource = currentSource
        currentSource = null

        playlistTransitioningService.transition(lastSource, null)
    }
}
