package com.bitmovin.player.api.offline

/**
 * Retrieved DRM license information
 */
data class DrmLicenseInformation
/**
 * Built only inside the module; both durations are in seconds, as remainingOfflineLicenseDuration
 * states.
 */
internal constructor(
    val licenseDuration: Long,
    val playbackDuration: Long
)
