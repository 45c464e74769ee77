package com.bitmovin.player.offline.download

import com.bitmovin.player.api.offline.options.OfflineOptionEntry
import com.bitmovin.player.api.offline.options.OfflineOptionEntryAction
import com.bitmovin.player.offline.option.TrackOptionEntry
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.util.MimeTypes
import org.slf4j.Logger
import org.slf4j.LoggerFactory

// static helpers
internal object OfflineStreamKeys {

    val logger: Logger = LoggerFactory.getLogger(DownloadHandler::class.java)

    // computes the track type for the given format
    private fun computeTrackType(format: Format): Int {
        // Track type is taken from the sample MIME type when it is set; otherwise a format with
        // both width and height set (neither is -1) gets 2 (video), and anything else gets -1.
        return if (format.sampleMimeType != null) {
            MimeTypes.getTrackType(format.sampleMimeType)
        } else if (format.width != -1 && format.height != -1) {
            2
        } else {
            -1
        }
    }

    // iterates all track groups to locate the associated stream key according to the provided group
    // index
    fun findStreamKey(helper: DownloadHelper, periodIndex: Int, trackGroupArray: TrackGroup,
        trackGroupIndex: Int): StreamKey? {
        return searchStreamKey(helper, periodIndex, trackGroupArray, trackGroupIndex)
    }

    fun getTrackType(format: Format): Int {
        return computeTrackType(format)
    }

    fun getSelectedStreamKeys(list: List<OfflineOptionEntry>,
        action: OfflineOptionEntryAction): List<StreamKey> {
        return selectStreamKeys(list, action)
    }

    // iterates all track groups to locate the associated stream key according to the provided group
    // index
    private fun searchStreamKey(helper: DownloadHelper, periodIndex: Int,
        trackGroupArray: TrackGroup,
        trackGroupIndex: Int): StreamKey? {
        // Only track groups of the given period are searched; the first group for which d returns
        // an index other than -1 decides the result.
        val mappedTrackInfo = helper.getMappedTrackInfo(periodIndex)
        val trackGroupCount = mappedTrackInfo.rendererCount
        for (i in 0 until trackGroupCount) {
            val trackGroup = mappedTrackInfo.getTrackGroups(i)
            val trackIndex = trackGroup.indexOf(trackGroupArray)
            if (trackIndex != -1) {
                // l and j change the helper's selection for this period, so the request built
                // below reflects only this track; other callers of the same helper see that
                // change.
                helper.clearTrackSelections(periodIndex)
                helper.addTrackSelectionForSingleRenderer(
                    periodIndex, i, DownloadHelper.DEFAULT_TRACK_SELECTOR_PARAMETERS_WITHOUT_CONTEXT,
                    listOf(DefaultTrackSelector.SelectionOverride(trackIndex, trackGroupIndex))
                )
                // The first stream key of this period wins. If the group matched but no key has
                // this period, null is returned without logging.
                val helperStreamKeys = helper.getDownloadRequest(null).streamKeys
                for (streamKey in helperStreamKeys) {
                    if (streamKey.periodIndex == periodIndex) {
                        return streamKey
                    }
                }
                return null
            }
        }

        logger.warn("Unable to retrieve valid stream key for ${trackGroupArray.getFormat(trackGroupIndex)}.")
        return null
    }

    private fun selectStreamKeys(list: List<OfflineOptionEntry>,
        action: OfflineOptionEntryAction): List<StreamKey> {
        // The null check adds nothing to the equality test; entries with no action are dropped
        // either way.
        val entries = list.filter { option -> option.action != null && option.action == action }
        // Every entry matching the action must be a TrackOptionEntry or the cast throws. distinct
        // keeps the first of equal keys, in list order.
        return entries.map { option -> (option as TrackOptionEntry).selection }.distinct()
    }
}
