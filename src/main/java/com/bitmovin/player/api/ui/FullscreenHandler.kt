package com.bitmovin.player.api.ui

/**
 * Switches the app into and out of fullscreen for the player view.
 */
interface FullscreenHandler {
    val isFullscreen: Boolean

    fun onFullscreenRequested()

    fun onFullscreenExitRequested()

    fun onResume()

    fun onPause()

    fun onDestroy()
}
