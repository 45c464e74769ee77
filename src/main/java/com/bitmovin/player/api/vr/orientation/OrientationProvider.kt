package com.bitmovin.player.api.vr.orientation

/**
 * A source of the viewing direction of a VR view, e.g. the gyroscope or touch gestures.
 */
interface OrientationProvider {
    /** The direction this provider points the view at, or null while it has none. */
    val orientation: ViewingDirection?
}
