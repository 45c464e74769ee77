package com.bitmovin.player.api.vr.orientation

/**
 * A direction or offset in degrees around the three axes.
 */
data class Vector3(val x: Double = 0.0, val y: Double = 0.0, val z: Double = 0.0)
