/*
 * Rewires the listeners whenever the player changes, so the view's visibility follows only events
 * from the current player. Every show or hide is posted to the view rather than applied inline.
 */
package com.bitmovin.player.ui

import android.view.View
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.event.on

/**
 * Handles visibility state of the player underlying views.
 * Shows them when the player emits SourceEvent.Load and hides them as soon as playback state changes.
 */
internal class PlayerVisibilityController(
    private var player: Player?,
    private val boundView: View?,
) {

    init {
        boundView?.let {
            ViewVisibilityUtils.showView(it)
        }
        setPlayer(player)
    }

    /**
     * Listeners are removed from the old player before they are added to the new one, so a
     * replaced player can no longer show or hide the view; passing null only detaches.
     */
    fun setPlayer(newPlayer: Player?) {
        val oldPlayer = player
        if (oldPlayer != null) {
            unbindPlayer(oldPlayer)
        }
        if (newPlayer != null) {
            bindPlayer(newPlayer)
        }
        // Stored after binding; onRenderFirstFrame reads its config through this field.
        player = newPlayer
    }

    private fun unbindPlayer(target: Player) {
        target.off(::onSourceLoad)
        target.off(::onRenderFirstFrame)
        target.off(::onTimeChanged)
    }

    private fun bindPlayer(target: Player) {
        target.on(::onSourceLoad)
        target.on(::onRenderFirstFrame)
        target.on(::onTimeChanged)
    }

    private fun onSourceLoad(@Suppress("UNUSED_PARAMETER") event: SourceEvent.Load) =
        boundView?.let { ViewVisibilityUtils.showView(it) }

    private fun onTimeChanged(@Suppress("UNUSED_PARAMETER") event: PlayerEvent.TimeChanged) =
        boundView?.let { ViewVisibilityUtils.hideView(it) }

    private fun onRenderFirstFrame(
        @Suppress("UNUSED_PARAMETER") event: PlayerEvent.RenderFirstFrame,
    ) {
        // Null when there is no player or no style config. Only an explicit false hides the view
        // here, so null or true leaves it visible until the next TimeChanged.
        val hideFirstFrame = player?.config?.styleConfig?.isHideFirstFrame
        if (hideFirstFrame == false) {
            boundView?.let { ViewVisibilityUtils.hideView(it) }
        }
    }
}
