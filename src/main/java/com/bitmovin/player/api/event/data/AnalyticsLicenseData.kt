/*
 * Holds one analytics license key, which may be null.
 */
package com.bitmovin.player.api.event.data

data class AnalyticsLicenseData (
    val key: String?
)
