/*
 * Handles offline state and download requests for plain MP4 content, where the whole video is a
 * single download. The MP4 uses the fixed stream key StreamKey(0,0,0) both to build its request id
 * for downloads and to name the track to delete, so the two ids match. Saved state comes back
 * through onTrackStatesLoaded, and live state comes from download change and removal events, which
 * update downloadState through OfflineUtils.resolveState. The options property turns downloadState
 * and the thumbnail entry into the entry given to callers, and it only works after preparation.
 * WebVtt downloads are passed on to the base class's state helpers.
 */
package com.bitmovin.player.offline.download.mp4

import android.content.Context
import com.bitmovin.player.api.offline.options.OfflineContentOptions
import com.bitmovin.player.api.offline.options.OfflineOptionEntryAction
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState
import com.bitmovin.player.offline.OfflineContent
import com.bitmovin.player.offline.download.BaseOfflineDownloader
import com.bitmovin.player.offline.download.OfflineUtils
import com.bitmovin.player.offline.file.TrackStateRecord
import com.bitmovin.player.offline2.DownloadHelperFactory
import com.bitmovin.player.util.ManifestMimeType
import com.bitmovin.player.util.ParcelUtil
import com.bitmovin.player.util.support.PlayerUtils.equalsNullSafe
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.upstream.DataSource

/**
 * A [BaseOfflineDownloader] for MP4 Content.
 */
internal class Mp4DownloadHandler internal constructor(
    offlineContent: OfflineContent,
    userAgent: String,
    context: Context,
) : BaseOfflineDownloader(offlineContent,
    userAgent,
    context,
    ManifestMimeType.VideoMimeType.Mp4.mimeType
) {

    private var downloadState: OfflineOptionEntryState = OfflineOptionEntryState.NotDownloaded

    override fun onTrackStatesLoaded(trackStates: Array<TrackStateRecord>) {
        for (trackState in trackStates) {
            // The thumbnail record sets the inherited state and is not the MP4 track.
            if (applyTrackState(trackState)) continue
            // The record's version field holds the state code; if several non-thumbnail records
            // are present, the last one wins.
            downloadState = OfflineUtils.stateFromCode(trackState.version)
        }
    }

    override fun onDownloadChanged(download: Download) {
        super.onDownloadChanged(download)

        // True only when this event changed something: for the MP4, when resolveState gives a
        // state that differs from the current one; for WebVtt, whatever applyDownloadState
        // returns. Other mime types never raise a stop event.
        val shouldApply = when {
            download.request.mimeType == ManifestMimeType.VideoMimeType.Mp4.mimeType -> {
                val currentState = downloadState
                val updatedState = OfflineUtils.resolveState(currentState, download.state)
                val stateChanged = updatedState != currentState

                state = OfflineOptionEntryState.NotDownloaded
                downloadState = updatedState

                stateChanged
            }
            download.request.mimeType == ManifestMimeType.TextMimeType.WebVtt.mimeType -> {
                applyDownloadState(download)
            }
            else -> false
        }

        // Only dispatch a download stopped event if the download isn't completed yet
        if (shouldApply && download.state != Download.STATE_COMPLETED) {
            notifyStopped()
        }
    }

    override fun onDownloadRemoved(download: Download) {
        super.onDownloadRemoved(download)

        when {
            download.request.mimeType == ManifestMimeType.VideoMimeType.Mp4.mimeType -> {
                // Removing the MP4 always resets it to NotDownloaded, whatever its earlier state.
                state = OfflineOptionEntryState.NotDownloaded
                downloadState = state
            }
            download.request.mimeType == ManifestMimeType.TextMimeType.WebVtt.mimeType -> {
                resetState()
            }
        }
    }

    override val options: OfflineContentOptions
        get() {
            // Throws IllegalStateException until the handler is prepared.
            check(isPrepared) { "DownloadHandler not prepared" }
            return OfflineUtils.createEntryWithState(downloadState, getThumbnailOptionEntry())
        }

    override fun onInitialize() {
        downloadState = OfflineOptionEntryState.NotDownloaded
    }

    override fun createDownloadHelper(dataSourceFactory: DataSource.Factory, context: Context): DownloadHelper {
        return DownloadHelperFactory.createDownloadHelperWithContext(uri, downloadType, context)
    }

    override fun getTrackIds(offlineContentOptions: OfflineContentOptions): List<String> {
        val ids = ArrayList(super.getTrackIds(offlineContentOptions))
        // With no video action selected, only the base class's ids are returned.
        val videoAction = OfflineUtils.getVideoAction(offlineContentOptions) ?: return ids

        if (videoAction == OfflineOptionEntryAction.Delete) {
            // Same key as in createRequests, so the id marked for deletion matches the id the
            // download was made under.
            val key = getStreamKeyId(StreamKey(0, 0, 0))
            ids.add(key)
        }

        return ids
    }

    override fun createRequests(offlineContentOptions: OfflineContentOptions): List<DownloadRequest> {
        val downloadRequests = ArrayList(super.createRequests(offlineContentOptions))
        // The content is marshalled into the request data, so it is stored with the ExoPlayer
        // download request.
        val actionData = ParcelUtil.marshall(offlineContent)
        val videoAction = OfflineUtils.getVideoAction(offlineContentOptions) ?: return downloadRequests

        // Only a Download action adds the MP4 request; a Delete action is handled in getTrackIds.
        if (videoAction == OfflineOptionEntryAction.Download) {
            val key = getStreamKeyId(StreamKey(0, 0, 0))

            val downloadRequest = DownloadRequest.Builder(key, uri)
                .setMimeType(ManifestMimeType.VideoMimeType.Mp4.mimeType)
                .setData(actionData)
                .build()
            downloadRequests.add(downloadRequest)
        }

        return downloadRequests
    }

}
