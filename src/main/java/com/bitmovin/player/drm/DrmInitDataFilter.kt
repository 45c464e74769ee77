/*
 * Walks the entries of a DrmInitData by index and returns a new list of those that match the UUID
 * and carry non-null data. Their order is kept.
 */
package com.bitmovin.player.drm

import com.google.android.exoplayer2.drm.DrmInitData
import java.util.UUID

/**
 * Selects the scheme data entries of a [DrmInitData] that match a scheme UUID and carry data.
 */
internal object DrmInitDataFilter {

    fun filterInitData(drmInitData: DrmInitData, uuid: UUID): List<DrmInitData.SchemeData> {
        return findMatchingInitData(drmInitData, uuid)
    }

    private fun findMatchingInitData(drmInitData: DrmInitData, uuid: UUID): List<DrmInitData.SchemeData> {
        val foundDrmInitDataList = mutableListOf<DrmInitData.SchemeData>()
        var foundIndex = 0
        // Indices run from 0 to schemeDataCount minus one. With zero entries the loop body never
        // runs and an empty list is returned.
        while (foundIndex < drmInitData.schemeDataCount) {
            // Of the entries [match with data, match with null data, other scheme], only the first
            // is kept.
            if (drmInitData.get(foundIndex).matches(uuid) &&
                drmInitData.get(foundIndex).data != null
            ) {
                foundDrmInitDataList.add(drmInitData.get(foundIndex))
            }
            ++foundIndex
        }
        return foundDrmInitDataList
    }
}
