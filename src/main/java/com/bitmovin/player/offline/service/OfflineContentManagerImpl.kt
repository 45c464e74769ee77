/*
 * Implements OfflineContentManager by handing each call to one of two collaborators: license work
 * goes to the OfflineDrmLicense and download and storage work to the OfflineContentManager2. No
 * state is kept here beyond those two references. The two license entry points call the same
 * renewal method and differ only in the flag they pass.
 */
package com.bitmovin.player.offline.service

import com.bitmovin.player.api.deficiency.exception.NoConnectionException
import com.bitmovin.player.api.offline.DrmLicenseInformation
import com.bitmovin.player.api.offline.OfflineContentManager
import com.bitmovin.player.api.offline.OfflineSourceConfig
import com.bitmovin.player.api.offline.options.OfflineContentOptions

internal class OfflineContentManagerImpl(
    private val drmLicenseManager: OfflineDrmLicense,
    private val downloadManager: OfflineContentManager2
) : OfflineContentManager {
    override fun deleteAll() {
        downloadManager.deleteAll()
    }

    /**
     * Fetches the license whether or not a track is stored yet; renewOfflineLicense drops it when
     * none is.
     */
    override fun downloadLicense() {
        drmLicenseManager.renewOfflineLicense(false)
    }

    override val offlineSourceConfig: OfflineSourceConfig?
        get() = downloadManager.offlineSourceConfig

    override fun getOptions() {
        downloadManager.getOptions()
    }

    override val remainingOfflineLicenseDuration: DrmLicenseInformation?
        get() = drmLicenseManager.getRemainingOfflineLicenseDuration()

    override val usedStorage: Long
        get() = downloadManager.usedStorage

    @Throws(NoConnectionException::class)
    override fun process(offlineContentOptions: OfflineContentOptions) {
        // NoConnectionException thrown by the download manager passes through unchanged.
        downloadManager.process(offlineContentOptions)
    }

    override fun release() {
        // The license manager is released first, then the download manager.
        drmLicenseManager.release()
        downloadManager.release()
    }

    override fun releaseLicense() {
        drmLicenseManager.releaseLicense()
    }

    override fun renewOfflineLicense() {
        // Passes true, unlike downloadLicense, which passes false for the same call.
        drmLicenseManager.renewOfflineLicense(true)
    }

    override fun resume() {
        downloadManager.resume()
    }

    override fun suspend() {
        downloadManager.suspend()
    }
}
