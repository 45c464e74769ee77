package com.bitmovin.player.offline.download

import com.bitmovin.player.api.offline.options.OfflineContentOptions
import com.google.android.exoplayer2.offline.DownloadRequest

/**
 * Contract for a downloader of offline content. Events go to the listener given to setListener.
 * isActive is true once preparing the content failed; options are only read while it is false.
 */
internal interface OfflineDownloader {
    val isPrepared: Boolean

    val isActive: Boolean

    val options: OfflineContentOptions?

    fun setListener(listener: DownloadListener?)

    fun release()

    fun createRequests(offlineContentOptions: OfflineContentOptions): List<DownloadRequest>

    fun getTrackIds(offlineContentOptions: OfflineContentOptions): List<String>
}
