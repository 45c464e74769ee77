package com.bitmovin.player.api.metadata.daterange

import com.bitmovin.player.api.metadata.Metadata

/**
 * A DateRangeMetadata represents an (arbitrary) timed date range encountered in a stream's metadata.
 */
public data class DateRangeMetadata(
    val id: String,
    val classLabel: String?,
    val startDate: Double,
    val duration: Double?,
    val plannedDuration: Double?,
    val endOnNext: Boolean,
    val clientAttributes: Map<String, String>
) : Metadata.Entry {
    public companion object {
        public const val TYPE = "DATERANGE"
    }

    /**
     * Always TYPE, whatever the id or classLabel.
     */
    override val type: String
        get() = TYPE
}
