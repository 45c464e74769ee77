/*
 * Pairs a seek's start and target positions; only this module can construct it.
 */
package com.bitmovin.player.api.advertising

import com.bitmovin.player.api.event.data.SeekPosition

data class SeekedOverContext internal constructor(
    val seekFrom: SeekPosition,
    val seekTo: SeekPosition,
)
