/*
 * Gives DRM code one SLF4J logger, created lazily on first use.
 */
package com.bitmovin.player.drm

import org.slf4j.Logger
import org.slf4j.LoggerFactory

private val logger: Logger by lazy { LoggerFactory.getLogger(DrmErrorListener::class.java) }

internal val drmLogger: Logger
    get() = logger
