package com.bitmovin.player.offline.service

import com.bitmovin.player.api.deficiency.exception.NoConnectionException
import com.bitmovin.player.api.offline.DrmLicenseInformation
import com.bitmovin.player.api.offline.OfflineContentManager
import com.bitmovin.player.api.offline.OfflineSourceConfig
import com.bitmovin.player.api.offline.options.OfflineContentOptions

/**
 * License calls are delegated to drmLicenseManager and download calls to downloadManager.
 */
internal class OfflineContentManagerImpl(
    private val drmLicenseManager: OfflineDrmLicense,
    private val downloadManager: OfflineContentManager2
) : OfflineContentManager {
    override fun deleteAll() {
        downloadManager.deleteAll()
    }

    /**
     * Only turns off auto-release of the license; renewOfflineLicense turns it back on.
     */
    override fun downloadLicense() {
        drmLicenseManager.setAutoReleaseLicense(false)
    }

    override fun getOfflineSourceConfig(): OfflineSourceConfig? {
        return downloadManager.offlineSourceConfig
    }

    override fun getOptions() {
        downloadManager.getOptions()
    }

    override fun getRemainingOfflineLicenseDuration(): DrmLicenseInformation? {
        return drmLicenseManager.getRemainingOfflineLicenseDuration()
    }

    override fun getUsedStorage(): Long {
        return downloadManager.usedStorage
    }

    @Throws(NoConnectionException::class)
    override fun process(offlineContentOptions: OfflineContentOptions) {
        downloadManager.process(offlineContentOptions)
    }

    override fun release() {
        // The license manager is released before the download manager.
        drmLicenseManager.release()
        downloadManager.release()
    }

    override fun releaseLicense() {
        drmLicenseManager.releaseLicense()
    }

    override fun renewOfflineLicense() {
        drmLicenseManager.setAutoReleaseLicense(true)
    }

    override fun resume() {
        downloadManager.resume()
    }

    override fun suspend() {
        downloadManager.suspend()
    }
}
