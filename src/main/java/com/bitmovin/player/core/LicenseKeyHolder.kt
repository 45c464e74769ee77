package com.bitmovin.player.core

/**
 * The licence key a player was created with.
 */
internal class LicenseKeyHolder(val licenseKey: String)
