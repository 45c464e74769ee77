package com.bitmovin.player.api.advertising.vast

/**
 * bitrateEstimate is bits per second but MediaFile bitrates are kbps: 2,000,000 here equals 2000
 * there.
 */
data class AdQualitySelectionContext(
    /** List of all compatible media files. */
    val available: List<MediaFile>,

    /** Media File selected by SDK as most appropriate. */
    val suggested: MediaFile,

    /** Current estimate of player bitrate, in bits per second. */
    val bitrateEstimate: Long,
)
