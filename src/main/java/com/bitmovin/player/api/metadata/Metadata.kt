package com.bitmovin.player.api.metadata

/**
 * Timed metadata found in the media or its manifest.
 *
 * @property entries the metadata entries.
 * @property startTime the playback time in seconds the metadata belongs to.
 */
data class Metadata(
    val entries: List<Entry>,
    val startTime: Double,
) {
    /**
     * One entry of a [Metadata], e.g. an ID3 frame or a DASH event message.
     */
    interface Entry {
        /** The kind of metadata, e.g. "EMSG". */
        val type: String
    }
}
