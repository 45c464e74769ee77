package com.bitmovin.player.api.media.video.quality

import com.bitmovin.player.api.media.AdaptationData

/**
 * A set of information explaining why a specific [Quality] was selected as the target playback quality.
 *
 * @property suggested The identifier of the [Quality] that was suggested for playback by the selection algorithm.
 */
data class VideoAdaptationData(
    override val suggested: String,
) : AdaptationData
