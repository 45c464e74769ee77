/*
 * Combines the player's VR renderer contract with a GLSurfaceView renderer. It adds the player to
 * draw for, an optional listener for the created SurfaceTexture, and an explicit release step.
 */
package com.bitmovin.player.core.internal.vr

import android.graphics.SurfaceTexture
import android.opengl.GLSurfaceView
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.vr.VrRenderer
import com.bitmovin.player.core.internal.InternalBitmovinApi

@InternalBitmovinApi
interface GlVrRenderer : VrRenderer, GLSurfaceView.Renderer {

    /**
     * Sets the [Player] instance.
     */
    var player: Player

    var renderListener: RenderListener?

    fun interface RenderListener {
        fun onSurfaceCreated(surfaceTexture: SurfaceTexture)
    }

    /**
     * Releases the renderer.
     */
    fun release()
}
