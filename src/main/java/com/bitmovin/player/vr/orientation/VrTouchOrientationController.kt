package com.bitmovin.player.vr.orientation

import android.view.MotionEvent
import com.bitmovin.player.api.vr.orientation.OrientationProvider
import com.bitmovin.player.api.vr.orientation.ViewingDirection

/**
 * Turns drags on the player view into a viewing direction: a horizontal drag turns the view
 * around, a vertical one tilts it.
 */
internal class VrTouchOrientationController : OrientationProvider {
    private var enabled = false
    private var lastX = 0f
    private var lastY = 0f
    private var yaw = 0.0
    private var pitch = 0.0

    override val orientation: ViewingDirection?
        get() = if (enabled) ViewingDirection(pitch = pitch, yaw = yaw) else null

    fun enable() {
        enabled = true
    }

    /**
     * Returns true when the event was a drag that moved the view.
     */
    fun handleTouchEvent(event: MotionEvent): Boolean {
        if (!enabled) return false
        return when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
                false
            }
            MotionEvent.ACTION_MOVE -> {
                yaw += (lastX - event.x) * DEGREES_PER_PIXEL
                pitch = (pitch + (event.y - lastY) * DEGREES_PER_PIXEL).coerceIn(-90.0, 90.0)
                lastX = event.x
                lastY = event.y
                true
            }
            else -> false
        }
    }

    private companion object {
        const val DEGREES_PER_PIXEL = 0.2
    }
}
