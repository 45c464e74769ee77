/*
 * Logger for licensing messages, named after DefaultLicensingService.
 */
package com.bitmovin.player.core.license

import org.slf4j.Logger
import org.slf4j.LoggerFactory

internal val LicensingLog: Logger = LoggerFactory.getLogger(DefaultLicensingService::class.java)
