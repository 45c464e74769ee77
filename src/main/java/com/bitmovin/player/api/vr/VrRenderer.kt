package com.bitmovin.player.api.vr

import com.bitmovin.player.api.source.SourceConfig

/**
 * Renders the video of a VR source for the current viewing direction.
 */
interface VrRenderer {
    /** The source rendered, or null while none is. */
    var sourceConfig: SourceConfig?

    fun addUpdateCallback(callback: UpdateCallback)

    fun removeUpdateCallback(callback: UpdateCallback)

    /**
     * Called once per rendered frame, [delta] seconds after the previous one.
     */
    fun interface UpdateCallback {
        fun update(delta: Double)
    }
}
