/*
 * Wraps a required AnalyticsLicenseData as its only analytics field.
 */
package com.bitmovin.player.api.event.data

data class LicenseData(
    val analytics: AnalyticsLicenseData
)
