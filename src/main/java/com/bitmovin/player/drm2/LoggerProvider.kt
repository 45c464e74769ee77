package com.bitmovin.player.drm2

import ve.b_2
import ve.c_2

/**
 * Created once, on first access, and shared by every reader of drmLogger.
 */
private val logger: b_2 by lazy { c_2.i(DrmErrorListener::class.java) }

internal val drmLogger: b_2
    get() = logger
