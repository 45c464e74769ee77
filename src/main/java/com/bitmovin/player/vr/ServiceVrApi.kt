/*
 * Maps VrApi's properties onto VrControls' getter, setter and enable/disable calls without holding
 * any state of its own. Every read queries the service again and every write is forwarded at once,
 * so values reflect whatever the service currently holds.
 */
package com.bitmovin.player.vr

import com.bitmovin.player.api.vr.VrApi
import com.bitmovin.player.api.vr.VrRenderer
import com.bitmovin.player.api.vr.orientation.OrientationProvider
import com.bitmovin.player.api.vr.orientation.Vector3
import com.bitmovin.player.api.vr.orientation.ViewingDirection

/**
 * Delegates VR control operations to the corresponding methods in the [VrControls] service.
 */
class ServiceVrApi(private val vrService: VrControls) : VrApi {
    /**
     * A null renderer is passed on too, so the service detaches the renderer it had.
     */
    override fun setVrRenderer(vrRenderer: VrRenderer?) {
        vrService.setVrRenderer(vrRenderer)
    }

    override var gyroscopicOrientationProvider: OrientationProvider?
        get() {
            return vrService.getGyroscopicOrientationProvider()
        }
        set(value) {
            vrService.setGyroscopicOrientationProvider(value)
        }

    override var touchOrientationProvider: OrientationProvider?
        get() {
            return vrService.getTouchOrientationProvider()
        }
        set(value) {
            vrService.setTouchOrientationProvider(value)
        }

    override var viewingDirection: ViewingDirection?
        get() {
            return vrService.getViewingDirection()
        }
        set(value) {
            vrService.setViewingDirection(value)
        }

    override var viewingDirectionChangeEventInterval: Double
        get() {
            // No caching: the interval is fetched from the service on every read.
            return vrService.getViewingDirectionChangeEventInterval()
        }
        set(interval) {
            vrService.setViewingDirectionChangeEventInterval(interval)
        }

    override var viewingDirectionChangeThreshold: Double
        get() {
            return vrService.getViewingDirectionChangeThreshold()
        }
        set(threshold) {
            vrService.setViewingDirectionChangeThreshold(threshold)
        }

    override var isGyroscopeEnabled: Boolean
        get() {
            return vrService.isGyroscopeEnabled()
        }
        set(enabled) {
            // A Boolean write becomes one of two service calls. Writing true while the gyroscope
            // is already enabled still calls enableGyroscope, and what that does is left to the
            // service.
            if (enabled) {
                vrService.enableGyroscope()
            } else {
                vrService.disableGyroscope()
            }
        }

    override var isStereo: Boolean
        get() {
            return vrService.isStereo()
        }
        set(enabled) {
            // Stereo, unlike the gyroscope and touch control, maps onto a single setter taking the
            // flag.
            vrService.setStereo(enabled)
        }

    override var isTouchControlEnabled: Boolean
        get() {
            return vrService.isTouchControlEnabled()
        }
        set(enabled) {
            // The same true/false split into enableTouchControl and disableTouchControl as for the
            // gyroscope.
            if (enabled) {
                vrService.enableTouchControl()
            } else {
                vrService.disableTouchControl()
            }
        }

    override fun moveViewingDirection(direction: Vector3) {
        // The direction vector is forwarded unchanged, with no clamping or validation here.
        vrService.moveViewingDirection(direction)
    }
}
