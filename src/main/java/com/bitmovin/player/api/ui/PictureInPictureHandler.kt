package com.bitmovin.player.api.ui

/**
 * Switches the app into and out of Picture-in-Picture for the player view.
 */
interface PictureInPictureHandler {
    val isPictureInPictureAvailable: Boolean

    val isPictureInPicture: Boolean

    fun enterPictureInPicture()

    fun exitPictureInPicture()
}
