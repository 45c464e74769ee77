package com.bitmovin.player.vr

import android.content.Context
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.vr.BitmovinSurfaceListener
import com.bitmovin.player.api.vr.VrRenderer

/**
 * The surface a player view renders video to. Its surface is handed to the listener whenever it
 * is created or destroyed. Video is rendered flat: no VR renderer is attached, so [vrController]
 * is null.
 */
internal class PlayerSurfaceView(context: Context?, private var player: Player?) :
    SurfaceView(context), SurfaceHolder.Callback {

    private var surfaceListener: BitmovinSurfaceListener? = null

    val vrController: VrRenderer? = null

    init {
        holder.addCallback(this)
    }

    fun setBitmovinSurfaceListener(listener: BitmovinSurfaceListener?) {
        surfaceListener = listener
        refresh()
    }

    fun setPlayer(player: Player?) {
        this.player = player
    }

    /**
     * Hands the current surface to the listener again, if there is one.
     */
    fun refresh() {
        holder.surface?.takeIf { it.isValid }?.let { surfaceListener?.surfaceAvailable(it) }
    }

    fun release() {
        holder.removeCallback(this)
        surfaceListener?.surfaceAvailable(null)
        surfaceListener = null
    }

    fun onStart() = Unit

    fun onResume() = Unit

    fun onPause() = Unit

    fun onStop() = Unit

    override fun surfaceCreated(holder: SurfaceHolder) {
        surfaceListener?.surfaceAvailable(holder.surface)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = Unit

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        surfaceListener?.surfaceAvailable(null)
    }
}
