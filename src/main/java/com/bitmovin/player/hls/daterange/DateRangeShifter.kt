/*
 * Maps each date range to one whose start date has a seconds offset subtracted; no other field is
 * set.
 */
package com.bitmovin.player.hls.daterange

import com.bitmovin.player.api.metadata.daterange.DateRangeMetadata

internal object DateRangeShifter {
    fun shiftDateRanges(
        ranges: List<DateRangeMetadata>,
        timeOffset: Double,
    ): List<DateRangeMetadata> {
        return ranges.applyOffset(timeOffset)
    }

    private fun List<DateRangeMetadata>.applyOffset(timeOffset: Double): List<DateRangeMetadata> {
        return map {
            // Start 1000.0 with offset 400.0 gives 600.0.
            it.copy(
                startDate = it.startDate - timeOffset,
            )
        }
    }
}
