package com.bitmovin.player.api.casting

/**
 * This interface provides methods to control video playback on cast devices.
 */
interface RemoteControlApi {
    /**
     * Checks if cast devices are available.
     *
     * @return true if cast devices are available
     */
    val isCastAvailable: Boolean

    /**
     * Tells the player to start casting the current Source to a cast device.
     */
    fun castVideo()

    /**
     * Tells the player to stop casting.
     */
    fun castStop()

    /**
     * Checks if video is currently being cast to a cast device.
     *
     * @return true if player is currently casting to a cast device
     */
    val isCasting: Boolean
}
