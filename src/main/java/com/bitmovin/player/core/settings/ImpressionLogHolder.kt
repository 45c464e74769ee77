/*
 * Logger shared by the impression service, tagged with its class.
 */
package com.bitmovin.player.core.settings

import org.slf4j.Logger
import org.slf4j.LoggerFactory

internal val logger: Logger = LoggerFactory.getLogger(DefaultImpressionService::class.java)
