/*
 * Rebuilds OfflineContent from an ExoPlayer Download's request bytes, reports on a
 * DownloadManager's downloads, and applies the offline DRM tweak to a DrmUpdateCoordinator. Each
 * public member delegates to a private helper. Restoring content tries the parcel form first and
 * then JSON.
 */
package com.bitmovin.player.offline.service

import com.bitmovin.player.api.offline.OfflineContentManager
import com.bitmovin.player.json.compatibility.v2JsonConverter
import com.bitmovin.player.offline.OfflineContent
import com.bitmovin.player.util.ParcelUtil
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadRequest

internal object OfflineContentRestorer {
    /**
     * Lazy, so the logger is only created when the first warning is logged; entries are filed
     * under OfflineDownloadService's name rather than this object's.
     */
    private val logger by lazy { org.slf4j.LoggerFactory.getLogger(OfflineDownloadService::class.java) }

    fun isAllDownloadsCompleted(downloadManager: DownloadManager): Boolean =
        hasOnlyCompletedDownloads(downloadManager)

    fun getUnfinishedDownloadCount(downloadManager: DownloadManager): Int =
        countUnfinishedDownloads(downloadManager)

    /**
     * Because this uses all, an empty currentDownloads list yields true; otherwise every current
     * download must be in STATE_REMOVING.
     */
    private fun hasOnlyCompletedDownloads(downloadManager: DownloadManager): Boolean =
        downloadManager.currentDownloads.all { it.state == Download.STATE_REMOVING }

    private fun countUnfinishedDownloads(
        downloadManager: DownloadManager,
    ): Int = downloadManager.downloadIndex.getDownloads(
        Download.STATE_COMPLETED,
        Download.STATE_FAILED,
    ).use { it.count }

    fun Download.toOfflineContent(): OfflineContent = this.restoreOfflineContent()

    /**
     * If unmarshalling throws, the warning is logged and the same bytes are read again as UTF-8
     * JSON; if that also throws, getOrThrow rethrows the JSON exception.
     */
    private fun Download.restoreOfflineContent(): OfflineContent = runCatching {
        request.unmarshallOfflineContent()
    }.recoverCatching {
        logger.warn("Unable to reconstruct offline data: ${it.message}. Falling back to legacy format.")
        request.parseJsonOfflineContent()
    }.getOrThrow()

    fun DrmUpdateCoordinator.configureDrmLicenseHandling() = applyDrmLicenseConfig()

    private fun DownloadRequest.unmarshallOfflineContent(): OfflineContent {
        return ParcelUtil.unmarshall(data, OfflineContent.CREATOR)
    }

    private fun DownloadRequest.parseJsonOfflineContent(): OfflineContent {
        return v2JsonConverter.fromJson(String(data, Charsets.UTF_8), OfflineContent::class.java)
    }

    private fun DrmUpdateCoordinator.applyDrmLicenseConfig() {
        // The flag is negated: with automatic handling on, the coordinator stays unsuspended, and
        // with it off, the coordinator is suspended.
        val shouldSuspendDrmLicenses = !OfflineContentManager.offlineConfig.tweaksConfig.shouldAutomaticallyHandleDrmLicenses

        isSuspended = shouldSuspendDrmLicenses
    }
}
