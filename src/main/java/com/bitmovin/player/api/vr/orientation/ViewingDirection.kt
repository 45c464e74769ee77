package com.bitmovin.player.api.vr.orientation

/**
 * The direction a VR view looks at, in degrees.
 */
data class ViewingDirection(
    val pitch: Double = 0.0,
    val roll: Double = 0.0,
    val yaw: Double = 0.0,
) {
    constructor(direction: Vector3) : this(pitch = direction.x, roll = direction.z, yaw = direction.y)
}
