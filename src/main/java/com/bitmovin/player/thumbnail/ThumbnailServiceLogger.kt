/*
 * Shared logger for this package, named after DefaultThumbnailService.
 */
package com.bitmovin.player.thumbnail

import org.slf4j.Logger
import org.slf4j.LoggerFactory

internal val LOGGER: Logger = LoggerFactory.getLogger(DefaultThumbnailService::class.java)
