package com.bitmovin.player.offline.download

import com.bitmovin.player.api.offline.options.OfflineOptionEntry
import com.bitmovin.player.api.offline.options.OfflineOptionEntryAction
import com.bitmovin.player.offline.option.TrackOptionEntry
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.p0_2
import com.google.android.exoplayer2.source.z0_2
import r5.t_2
import ve.b_2
import ve.c_2

// static helpers
internal object OfflineStreamKeys {

    val logger: b_2 = c_2.i(DownloadHandler::class.java)

    // computes the track type for the given format
    private fun computeTrackType(format: p0_2): Int {
        // Track type is taken from q when it is set; otherwise a format with both v and w set
        // (neither is -1) gets 2, and anything else gets -1.
        return if (format.q != null) {
            t_2.l(format.q)
        } else if (format.v != -1 && format.w != -1) {
            2
        } else {
            -1
        }
    }

    // iterates all track groups to locate the associated stream key according to the provided group
    // index
    fun findStreamKey(helper: DownloadHelper, periodIndex: Int, trackGroupArray: z0_2,
        trackGroupIndex: Int): StreamKey? {
        return searchStreamKey(helper, periodIndex, trackGroupArray, trackGroupIndex)
    }

    fun getTrackType(format: p0_2): Int {
        return computeTrackType(format)
    }

    fun getSelectedStreamKeys(list: List<OfflineOptionEntry>,
        action: OfflineOptionEntryAction): List<StreamKey> {
        return selectStreamKeys(list, action)
    }

    // iterates all track groups to locate the associated stream key according to the provided group
    // index
    private fun searchStreamKey(helper: DownloadHelper, periodIndex: Int,
        trackGroupArray: z0_2,
        trackGroupIndex: Int): StreamKey? {
        // Only track groups of the given period are searched; the first group for which d returns
        // an index other than -1 decides the result.
        val trackGroupCount = helper.s(periodIndex).c()
        for (i in 0 until trackGroupCount) {
            val trackGroup = helper.s(periodIndex).e(i)
            val trackIndex = trackGroup.d(trackGroupArray)
            if (trackIndex != -1) {
                // l and j change the helper's selection for this period, so the request built
                // below reflects only this track; other callers of the same helper see that
                // change.
                helper.l(periodIndex)
                helper.j(
                    periodIndex, i, com.google.android.exoplayer2.trackselection.f_2.d_2.V,
                    listOf(com.google.android.exoplayer2.trackselection.f_2.f_3(trackIndex, trackGroupIndex))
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

        logger.h("Unable to retrieve valid stream key for ${trackGroupArray.a(trackGroupIndex)}.")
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
