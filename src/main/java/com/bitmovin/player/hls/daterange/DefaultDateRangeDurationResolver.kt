package com.bitmovin.player.hls.daterange

import com.bitmovin.player.api.metadata.daterange.DateRangeMetadata

/**
 * Sets the duration of date ranges with "END-ON-NEXT" to the distance to the start of the
 * next date range with the same class. Other date ranges are left unchanged.
 */
internal class DefaultDateRangeDurationResolver : DateRangeProcessor {
    override fun process(metadata: List<DateRangeMetadata>): List<DateRangeMetadata> {
        return metadata.mapIndexed { index, currentDateRange ->
            if (currentDateRange.endOnNext) {
                // Only later entries are searched, so list order decides which range counts as
                // next. For example, same-class starts at 10 and 25 give a duration of 15.
                val nextDateRange = metadata.subList(index.inc().coerceAtMost(metadata.size), metadata.size).firstOrNull {
                    it.classLabel == currentDateRange.classLabel
                }
                if (nextDateRange != null) {
                    val calculatedDuration = nextDateRange.startDate - currentDateRange.startDate
                    currentDateRange.copy(duration = calculatedDuration)
                } else {
                    currentDateRange
                }
            } else {
                currentDateRange
            }
        }
    }
}
