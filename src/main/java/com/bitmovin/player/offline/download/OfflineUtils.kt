/*
 * Converts ExoPlayer download data into the player's offline option model. Stream keys become
 * period:group:track strings appended to the content path, which DownloadManagerHub uses as index
 * ids for migrated requests, and download state codes become entry states, with a failed entry
 * kept failed while it is queued again. It also builds a minimal option set holding one video
 * entry and binds Handlers to a HandlerThread's looper.
 */
package com.bitmovin.player.offline.download

import android.os.Handler
import android.os.HandlerThread
import com.bitmovin.player.api.offline.options.OfflineContentOptions
import com.bitmovin.player.api.offline.options.OfflineOptionEntryAction
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState
import com.bitmovin.player.api.offline.options.VideoOfflineOptionEntry
import com.bitmovin.player.offline.OfflineContent
import com.bitmovin.player.offline.contentPath
import com.bitmovin.player.offline.option.ExtendedContentOptions
import com.bitmovin.player.offline.option.OfflineOptionsImpl
import com.bitmovin.player.offline.option.ThumbnailTrackOptionEntry
import com.bitmovin.player.offline.option.VideoOptionEntry
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.StreamKey
import java.util.UUID

internal object OfflineUtils {

    /**
     * The single video entry gets a random UUID id, -1 or null for its other fields, stream key
     * 0:0:0 and the given state, with two empty lists beside it.
     */
    fun createEntryWithState(offlineOptionEntryState: OfflineOptionEntryState, thumbnailOptionEntry: ThumbnailTrackOptionEntry?): ExtendedContentOptions =
        OfflineOptionsImpl(
            listOf(VideoOptionEntry(
                UUID.randomUUID().toString(), -1, null, null, null, -1, -1, -1F,
                StreamKey(0, 0, 0), offlineOptionEntryState)),
                emptyList(),
                emptyList(),
                thumbnailOptionEntry
        )

    /**
     * Throws when there are no video options or the first one is not a VideoOfflineOptionEntry.
     */
    fun getVideoAction(offlineContentOptions: OfflineContentOptions): OfflineOptionEntryAction? {
        return (offlineContentOptions.videoOptions[0] as VideoOfflineOptionEntry).action
    }


    fun folderKey(folderName: String, content: OfflineContent) = prefixWithFolder(folderName, content)

    fun streamContentKey(streamKey: StreamKey, offlineContent: OfflineContent) =
        prefixWithFolder(formatStreamKey(streamKey), offlineContent)

    fun streamKeyString(key: StreamKey) = formatStreamKey(key)

    /**
     * Example: StreamKey(1, 2, 3) gives "1:2:3"; prefixWithFolder joins it to the content path
     * with no separator.
     */
    private fun formatStreamKey(streamKey: StreamKey): String {
        return "${streamKey.periodIndex}:${streamKey.groupIndex}:${streamKey.trackIndex}"
    }

    private fun prefixWithFolder(suffix: String, folder: OfflineContent) = folder.contentPath() + suffix

    /**
     * QUEUED and RESTARTING both map to Suspended; STOPPED and any unlisted code give
     * NotDownloaded.
     */
    fun stateFromCode(state: Int): OfflineOptionEntryState {
        var action = OfflineOptionEntryState.NotDownloaded
        when (state) {
            Download.STATE_STOPPED -> action = OfflineOptionEntryState.NotDownloaded
            Download.STATE_DOWNLOADING -> action = OfflineOptionEntryState.Downloading
            Download.STATE_COMPLETED -> action = OfflineOptionEntryState.Downloaded
            Download.STATE_FAILED -> action = OfflineOptionEntryState.Failed
            Download.STATE_REMOVING -> action = OfflineOptionEntryState.Deleting
            Download.STATE_RESTARTING -> action = OfflineOptionEntryState.Suspended
            Download.STATE_QUEUED -> action = OfflineOptionEntryState.Suspended
        }
        return action
    }

    /**
     * Example: old state Failed with code QUEUED stays Failed instead of Suspended; every other
     * pair follows stateFromCode.
     */
    fun resolveState(oldState: OfflineOptionEntryState, newStateCode: Int): OfflineOptionEntryState {
        val newState = stateFromCode(newStateCode)

        // A failed download that is queued again keeps its failed state
        if (oldState == OfflineOptionEntryState.Failed && newStateCode == Download.STATE_QUEUED) {
            return OfflineOptionEntryState.Failed
        }

        return newState
    }

    /**
     * The thread must already be started, since getLooper returns null before that.
     */
    fun createHandler(handlerThread: HandlerThread): Handler {
        return Handler(handlerThread.looper)
    }
}
