package com.bitmovin.player.api.offline

import android.os.Parcelable
import com.bitmovin.player.offline.service.BitmovinDownloadService
import com.google.android.exoplayer2.scheduler.Requirements
import kotlinx.parcelize.Parcelize

/**
 * Offline playback configuration.
 */
@Parcelize
data class OfflineConfig
/**
 * All fields but tweaksConfig are mutable; after changing them, pass the config to
 * OfflineContentManager.setOfflineConfig so the services restart with it.
 */
constructor(
    /**
     * The maximum number of downloads that can proceed in parallel
     */
    var maxSimultaneousDownloads: Int = 3,
    /**
     * The maximum number of segments that can proceed in parallel per download
     */
    var maxSimultaneousSegmentDownloads: Int = 3,
    /**
     * The conditions that need to be met before the download is automatically resumed
     */
    var requirements: Requirements = BitmovinDownloadService.DEFAULT_REQUIREMENTS,
    /**
     * The extra tweaks config related to the offline playback
     */
    val tweaksConfig: OfflineTweaksConfig = OfflineTweaksConfig()
) : Parcelable
