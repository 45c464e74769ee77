/*
 * Presents the local player's VR API and a remote player's VR API as one VrApi, picking targets on
 * every call through the three injected lambdas, so a change in casting or destroyed state applies
 * to the next call without any notification. Every getter reads one API through resolveActiveApi.
 * Most setters go to both APIs through applyToAllApis. The viewing direction, stereo and
 * moveViewingDirection go through applyToCastingApi instead. After destruction, getters return
 * fallback values and setters do nothing.
 */
package com.bitmovin.player.vr

import com.bitmovin.player.api.vr.VrApi
import com.bitmovin.player.api.vr.VrRenderer
import com.bitmovin.player.api.vr.orientation.OrientationProvider
import com.bitmovin.player.api.vr.orientation.Vector3
import com.bitmovin.player.api.vr.orientation.ViewingDirection
import com.bitmovin.player.core.PlayerImpl
import com.bitmovin.player.core.RemotePlayer

/**
 * Delegates VR operations to the local VR API and, if available, the remote VR API.
 * Values are read from the remote VR API while casting and from the local one otherwise.
 */
internal class CastAwareVrApi(
    private val localPlayer: PlayerImpl,
    private val getRemotePlayer: () -> RemotePlayer?,
    private val isDestroyed: () -> Boolean,
    private val isCasting: () -> Boolean,
) : VrApi {
    /**
     * Yields null when destroyed, and also when casting with no remote player. The getters then
     * fall back: for example, isStereo reads false and viewingDirection reads null.
     */
    private fun resolveActiveApi(): VrApi? {
        if (isDestroyed()) return null
        return if (isCasting()) getRemotePlayer()?.vr
        else localPlayer.getVrApi()
    }

    private fun applyToAllApis(action: (VrApi) -> Unit) {
        if (isDestroyed()) return
        // The remote API, if a remote player exists, receives the call even when not casting. It
        // is always called before the local one.
        val remoteApi = getRemotePlayer()?.vr
        if (remoteApi != null) action(remoteApi)
        action(localPlayer.getVrApi())
    }

    // Applies to the remote VR API only while casting; the local VR API always gets the call.
    private fun applyToCastingApi(action: (VrApi) -> Unit) {
        if (isDestroyed()) return
        val remoteApi = getRemotePlayer()?.vr
        // isCasting is evaluated only when a remote VR API exists.
        val castingApi = remoteApi?.takeIf { isCasting() }
        if (castingApi != null) action(castingApi)
        action(localPlayer.getVrApi())
    }

    override fun setVrRenderer(vrRenderer: VrRenderer?) = applyToAllApis { it.setVrRenderer(vrRenderer) }

    override var gyroscopicOrientationProvider: OrientationProvider?
        get() = resolveActiveApi()?.gyroscopicOrientationProvider
        set(value) {
            applyToAllApis { it.gyroscopicOrientationProvider = value }
        }

    override var touchOrientationProvider: OrientationProvider?
        get() = resolveActiveApi()?.touchOrientationProvider
        set(value) {
            applyToAllApis { it.touchOrientationProvider = value }
        }

    override var viewingDirection: ViewingDirection?
        get() = resolveActiveApi()?.viewingDirection
        set(value) {
            // A remote player that exists but is not casting keeps its own viewing direction.
            applyToCastingApi { it.viewingDirection = value }
        }

    override var viewingDirectionChangeEventInterval: Double
        get() = resolveActiveApi()?.viewingDirectionChangeEventInterval ?: Double.NEGATIVE_INFINITY
        set(interval) {
            applyToAllApis { it.viewingDirectionChangeEventInterval = interval }
        }

    override var viewingDirectionChangeThreshold: Double
        get() = resolveActiveApi()?.viewingDirectionChangeThreshold ?: Double.NEGATIVE_INFINITY
        set(threshold) {
            applyToAllApis { it.viewingDirectionChangeThreshold = threshold }
        }

    override var isGyroscopeEnabled: Boolean
        get() = resolveActiveApi()?.isGyroscopeEnabled ?: false
        set(enabled) = applyToAllApis { it.isGyroscopeEnabled = enabled }

    override var isStereo: Boolean
        get() = resolveActiveApi()?.isStereo ?: false
        set(enabled) = applyToCastingApi { it.isStereo = enabled }

    override var isTouchControlEnabled: Boolean
        get() = resolveActiveApi()?.isTouchControlEnabled ?: false
        set(enabled) = applyToAllApis { it.isTouchControlEnabled = enabled }

    /**
     * While casting, the move is applied on both the remote and the local API.
     */
    override fun moveViewingDirection(direction: Vector3) = applyToCastingApi { it.moveViewingDirection(direction) }
}
