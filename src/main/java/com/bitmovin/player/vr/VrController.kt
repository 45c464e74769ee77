/*
 * Serves as the player's VR control surface: it keeps the stereo flag and forwards gyroscope,
 * touch and viewing-direction settings and actions to an orientation handler, which holds that
 * state. Source load and playlist transition events push the new source's config into the current
 * renderer and set the stereo flag from that config's VR settings, while the player going inactive
 * clears the renderer's config. The renderer's update callback drives the orientation handler each
 * time it fires, until dispose runs.
 */
package com.bitmovin.player.vr

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.vr.VrRenderer
import com.bitmovin.player.api.vr.orientation.OrientationProvider
import com.bitmovin.player.api.vr.orientation.Vector3
import com.bitmovin.player.api.vr.orientation.ViewingDirection
import com.bitmovin.player.core.SourceRegistry
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.vr.orientation.OrientationHandler
import kotlin.properties.Delegates

internal class VrController(
    private val eventEmitter: EventEmitter2,
    private val sourceProvider: SourceRegistry,
    private val orientationHandler: OrientationHandler,
) : VrControls {
    private var vrRenderer: VrRenderer? = null
    /**
     * Checked by the update callback so that calls arriving after dispose no longer reach the
     * orientation handler.
     */
    private var disposed = false

    /**
     * Emits VrStereoChanged only when the value actually differs: setting true twice from false
     * emits one event, and setting false at the start emits none.
     */
    private var stereoValue by Delegates.observable(false) { _, old, new ->
        if (old != new) { eventEmitter.emit(PlayerEvent.VrStereoChanged(new)) }
    }

    override fun isStereo(): Boolean = stereoValue

    override fun setStereo(stereo: Boolean) {
        this.stereoValue = stereo
    }

    // region ViewingDirectionConfigurations
    // These forward reads and writes to the orientation handler, which holds the state.

    override fun getGyroscopicOrientationProvider(): OrientationProvider? = orientationHandler.gyroscopicOrientationProvider

    override fun setGyroscopicOrientationProvider(provider: OrientationProvider?) {
        orientationHandler.gyroscopicOrientationProvider = provider
    }

    override fun getTouchOrientationProvider(): OrientationProvider? = orientationHandler.touchOrientationProvider

    override fun setTouchOrientationProvider(provider: OrientationProvider?) {
        orientationHandler.touchOrientationProvider = provider
    }

    override fun getViewingDirection(): ViewingDirection? = orientationHandler.viewingDirection

    override fun setViewingDirection(viewingDirection: ViewingDirection?) {
        orientationHandler.viewingDirection = viewingDirection
    }

    override fun getViewingDirectionChangeEventInterval(): Double = orientationHandler.viewingDirectionChangeEventInterval

    override fun setViewingDirectionChangeEventInterval(interval: Double) {
        orientationHandler.viewingDirectionChangeEventInterval = interval
    }

    override fun getViewingDirectionChangeThreshold(): Double = orientationHandler.viewingDirectionChangeThreshold

    override fun setViewingDirectionChangeThreshold(threshold: Double) {
        orientationHandler.viewingDirectionChangeThreshold = threshold
    }

    // endregion

    private val updateCallback = VrRenderer.UpdateCallback { delta ->
        if (!disposed) {
            // The delta comes straight from the renderer; this class does not scale or filter it.
            orientationHandler.update(delta)
        }
    }

    init {
        eventEmitter.on(SourceEvent.Load::class, ::onSourceLoad)
        eventEmitter.on(PlayerEvent.PlaylistTransition::class, ::onPlaylistTransition)
        eventEmitter.on(PlayerEvent.Inactive::class, ::onPlayerInactive)

        vrRenderer?.addUpdateCallback(updateCallback)
    }

    /**
     * Detaches the callback and unsubscribes all three listeners, then sets the flag so that a
     * callback already in flight does nothing.
     */
    override fun dispose() {
        vrRenderer?.removeUpdateCallback(updateCallback)
        eventEmitter.off(::onSourceLoad)
        eventEmitter.off(::onPlaylistTransition)
        eventEmitter.off(::onPlayerInactive)

        disposed = true
    }

    override fun enableGyroscope() = orientationHandler.enableGyroscope()

    override fun disableGyroscope() = orientationHandler.disableGyroscope()

    override fun isGyroscopeEnabled() = orientationHandler.isGyroscopeEnabled()

    override fun isTouchControlEnabled() = orientationHandler.isTouchControlEnabled()

    override fun enableTouchControl() = orientationHandler.enableTouchControl()

    override fun disableTouchControl() = orientationHandler.disableTouchControl()

    override fun moveViewingDirection(direction: Vector3) = orientationHandler.moveViewingDirection(direction)

    override fun startOrientationTracking() = orientationHandler.startOrientationTracking()

    override fun resetOrientation() = orientationHandler.resetOrientation()

    /**
     * Detaches the previous renderer first by clearing its source config and removing the
     * callback, so only the current renderer drives orientation updates; passing null only
     * detaches.
     */
    override fun setVrRenderer(vrRenderer: VrRenderer?) {
        this.vrRenderer?.sourceConfig = null
        this.vrRenderer?.removeUpdateCallback(updateCallback)

        this.vrRenderer = vrRenderer
        vrRenderer?.let {
            // The new renderer starts with the default source's config, or null when there is no
            // default source, rather than waiting for the next load event.
            it.sourceConfig = sourceProvider.defaultSource?.config
        }
        this.vrRenderer?.addUpdateCallback(updateCallback)
    }

    private fun onSourceLoad(event: SourceEvent.Load) = applySourceConfig(event.source.config)

    private fun onPlaylistTransition(event: PlayerEvent.PlaylistTransition) = applySourceConfig(event.to.config)

    /**
     * Only the renderer's config is cleared; the stereo flag keeps its last value.
     */
    private fun onPlayerInactive(event: PlayerEvent.Inactive) {
        vrRenderer?.sourceConfig = null
    }

    /**
     * Used by both load and playlist transition, so the renderer and the stereo flag always follow
     * the latest source; changing the flag here can emit VrStereoChanged.
     */
    private fun applySourceConfig(sourceConfig: SourceConfig) {
        vrRenderer?.sourceConfig = sourceConfig
        stereoValue = sourceConfig.vrConfig.isStereo
    }
}
