/*
 * Turns changes of the current item into playlist transition events. Two paths feed one routine:
 * ExoPlayer media item transitions, through a listener registered at construction, and source
 * transitions reported directly. Each path records the new source id in the store and, when a
 * different source was active before and both ids resolve in the registry, emits a transition from
 * the old source to the new one. Call dispose to unregister the listener.
 */
package com.bitmovin.player.playlist

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.core.InternalSource
import com.bitmovin.player.core.SourceRegistry
import com.bitmovin.player.core.state.PlaybackAction
import com.bitmovin.player.core.state.PlayerStateStore2
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.exoplayer.PlayerEngine
import com.bitmovin.player.exoplayer.sourceId
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player

/**
 * This class translates Playlist track transitions from the ExoPlayer player
 * and exposes them through the PlaylistTransition event.
 */
internal class PlaylistTransitionDispatcher(
    private val store: PlayerStateStore2,
    private val exoPlayer: PlayerEngine,
    private val eventEmitter: EventEmitter2,
    private val sourceProvider: SourceRegistry,
) : PlaylistTransitionListener {
    private val playerListener = object : Player.Listener {
        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            onMediaItemChanged(store.connection.activeSourceId.value, mediaItem?.sourceId)
        }
    }

    init {
        exoPlayer.addPlayerListener(playerListener)
    }

    override fun dispose() {
        exoPlayer.removePlayerListener(playerListener)
    }

    override fun onSourceTransition(oldSource: InternalSource?, newSource: InternalSource?) {
        // The store's active id wins over oldSource, so oldSource's id is used only while the
        // store holds no active id.
        updateCurrentSource(store.connection.activeSourceId.value ?: oldSource?.id, newSource?.id)
    }

    private fun updateCurrentSource(currentId: String?, newId: String?) {
        if (newId == null) {
            return
        }

        // The new id is stored even when it equals the current one; the event below fires only for
        // a real change away from a known id.
        store.dispatch(PlaybackAction.SetActiveSourceId(newId))

        if (currentId != null && currentId != newId) {
            emitPlaylistTransition(currentId, newId)
        }
    }

    private fun onMediaItemChanged(currentId: String?, newId: String?) {
        updateCurrentSource(currentId, newId)
    }

    private fun emitPlaylistTransition(fromId: String, toId: String) {
        val from = sourceProvider.removeSourceById(fromId) ?: return
        val to = sourceProvider.removeSourceById(toId) ?: return
        eventEmitter.emit(PlayerEvent.PlaylistTransition(from, to))
    }
}
