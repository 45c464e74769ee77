package com.bitmovin.player.api.vr

import com.bitmovin.player.api.vr.orientation.OrientationProvider
import com.bitmovin.player.api.vr.orientation.Vector3
import com.bitmovin.player.api.vr.orientation.ViewingDirection

/**
 * Contains methods, getters & setters controlling VR features on the player.
 */
interface VrApi {
    /**
     * The gyroscopic [OrientationProvider] currently attached.
     */
    var gyroscopicOrientationProvider: OrientationProvider?

    /**
     * The touch [OrientationProvider] currently attached.
     */
    var touchOrientationProvider: OrientationProvider?

    /**
     * The current viewing direction.
     */
    var viewingDirection: ViewingDirection?

    /**
     * Interval at which viewing direction events should be fired.
     */
    var viewingDirectionChangeEventInterval: Double

    /**
     * The threshold of viewing direction change before a viewing direction change event is fired.
     */
    var viewingDirectionChangeThreshold: Double

    /**
     * Set a custom [VrRenderer].
     *
     * @param renderer A custom [VrRenderer].
     */
    fun setVrRenderer(renderer: VrRenderer?)

    /**
     * Control whether the gyroscope is enabled.
     * */
    var isGyroscopeEnabled: Boolean

    /**
     * Control whether the current video should be rendered in stereo mode.
     * */
    var isStereo: Boolean

    /**
     * Control whether touch control is enabled.
     * */
    var isTouchControlEnabled: Boolean

    /**
     * Move the viewing direction by the given amount.
     * @param direction The [Vector3] to move the current viewing direction by.
     */
    fun moveViewingDirection(direction: Vector3)
}
