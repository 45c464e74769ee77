package com.bitmovin.player.api.media.audio.quality

import com.bitmovin.player.api.media.Quality

/**
 * Represents an audio quality for Adaptive Bit Rate (ABR).
 *
 * @param id Identifier of the quality.
 * @param label The label of the audio quality.
 * @param bitrate The Bit Rate (bits per second)
 * @param codec The audio codec
 */
data class AudioQuality(
    override val id: String,
    override val label: String?,
    override val bitrate: Int,
    override val codec: String?,
) : Quality
