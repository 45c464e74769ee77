/*
 * Getters return constants and setters discard their argument, so a write never affects a later
 * read: setting isStereo = true still reads false.
 */
package com.bitmovin.player.vr

import com.bitmovin.player.api.vr.VrApi
import com.bitmovin.player.api.vr.VrRenderer
import com.bitmovin.player.api.vr.orientation.OrientationProvider
import com.bitmovin.player.api.vr.orientation.Vector3
import com.bitmovin.player.api.vr.orientation.ViewingDirection

/**
 * VrApi that accepts all API calls without performing any action and always returns default values.
 */
class NoOpVrApi : VrApi {
    override var gyroscopicOrientationProvider: OrientationProvider?
        get() = null
        set(value) {}
    override var touchOrientationProvider: OrientationProvider?
        get() = null
        set(value) {}
    override var viewingDirection: ViewingDirection?
        get() = null
        set(value) {}
    /**
     * Interval and threshold read 0.0 here, whereas CastAwareVrApi reports NEGATIVE_INFINITY when
     * it has no active API. A caller can therefore see different defaults depending on which
     * wrapper it holds.
     */
    override var viewingDirectionChangeEventInterval: Double
        get() = 0.0
        set(value) {}
    override var viewingDirectionChangeThreshold: Double
        get() = 0.0
        set(value) {}
    override var isGyroscopeEnabled: Boolean
        get() = false
        set(value) {}
    override var isStereo: Boolean
        get() = false
        set(value) {}
    override var isTouchControlEnabled: Boolean
        get() = false
        set(value) {}

    /**
     * The expression body returns Unit, so the renderer argument, null or not, is ignored.
     */
    override fun setVrRenderer(vrRenderer: VrRenderer?) = Unit
    override fun moveViewingDirection(direction: Vector3) = Unit
}
