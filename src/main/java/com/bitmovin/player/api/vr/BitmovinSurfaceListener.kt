package com.bitmovin.player.api.vr

import android.view.Surface

/**
 * Hands the surface of a player view to [onSurfaceAvailable] when it is created, and null when it
 * is destroyed.
 */
class BitmovinSurfaceListener(private val onSurfaceAvailable: (Surface?) -> Unit) {
    fun surfaceAvailable(surface: Surface?) = onSurfaceAvailable(surface)
}
