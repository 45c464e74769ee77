/*
 * Playhead location as a position paired with the ID of its source.
 */
package com.bitmovin.player.core.state.playback

internal data class PlayheadPosition(
    val sourceId: String,
    val position: fSec,
)
