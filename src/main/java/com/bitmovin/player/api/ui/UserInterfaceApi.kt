/*
 * Lists what a player view offers: its attached player, scaling, UI visibility, fullscreen and
 * Picture-in-Picture switching, a poster image and a custom message handler.
 */
package com.bitmovin.player.api.ui

import com.bitmovin.player.api.Player
import com.bitmovin.player.ui.CustomMessageHandler

/**
 * What a player view offers besides the player it shows.
 */
interface UserInterfaceApi {
    /**
     * The player shown by the view, or null when none is set.
     */
    var player: Player?

    var scalingMode: ScalingMode

    var isUiVisible: Boolean

    val isFullscreen: Boolean

    val isPictureInPicture: Boolean

    val isPictureInPictureAvailable: Boolean

    fun enterFullscreen()

    fun exitFullscreen()

    fun enterPictureInPicture()

    fun exitPictureInPicture()

    fun setPosterImage(url: String?, persistent: Boolean)

    fun setCustomMessageHandler(customMessageHandler: CustomMessageHandler?)
}
