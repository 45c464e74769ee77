/*
 * Holds the mutable record for one downloaded asset: its metadata, download state and progress,
 * license expiry, storage size and offline watch position.
 */
package com.wb.player.download

import com.bitmovin.player.api.offline.OfflineContentManager
import com.bitmovin.player.api.offline.options.OfflineContentOptions
import com.bitmovin.player.api.source.SourceConfig
import com.wb.brainiac.model.Title
import com.wb.brainiac.model.Video
import com.wb.brainiac.model.VideoForensic
import com.wb.brainiac.model.VideoStream
import com.wb.brainiac.model.WatchListDetail
import com.wb.file_download.DownloadState
import java.util.Date

/**
 * Only assetId is in the primary constructor, so the generated equals and hashCode compare just
 * that id, and copy resets every other property to its default.
 */
data class DownloadItem(
    val assetId: Long
) {

    var video: Video? = null

    var title: Title? = null

    var url: String? = null

    var videoStream: VideoStream? = null

    var thumbnailUrl = ""

    var videoQuality = ""

    var state: DownloadState = DownloadState.IDLE

    /**
     * Transient fields hold live player objects, so serializers that honour the JVM transient
     * modifier skip them.
     */
    @Transient
    var offlineContentManager: OfflineContentManager? = null

    var licenseRemaining:Long? = null

    var expireDate:Long? = null

    var progress = 0f

    @Transient
    var sourceItem: SourceConfig? = null

    var additionalInfo:String? = null

    @Transient
    var offlineContentOptions: OfflineContentOptions? = null

    @Transient
    var progressListener: ProgressListener? = null

    var updatedDate: Date? = null

    var videoForensics: VideoForensic? = null

    var licenseUrl: String? = null

    var fileStorage: Long = 0

    var currentSeek: Double = 0.0

    /**
     * The position reached offline, kept for the watch list.
     */
    var watchListDetail: WatchListDetail? = null

    /**
     * Whether that position was reached without a connection.
     */
    var viewedInOffline: Boolean = false

    /**
     * Replaces any earlier listener, because only one is kept.
     */
    fun addProgressListener(progressListener: ProgressListener) {
        this.progressListener = progressListener
    }

    /**
     * licenseRemaining is taken as seconds. For example, 3600 gives an expireDate of now plus
     * 3,600,000 ms, and null gives an expireDate of now.
     */
    fun resolveLicense(licenseRemaining:Long?) {
        this.licenseRemaining = licenseRemaining
        val date = System.currentTimeMillis()
        expireDate = date + ((this.licenseRemaining?:0L) * 1000)
    }
}
