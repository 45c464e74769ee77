package com.bitmovin.player.core.state.connection

/**
 * Contains information about a playback session
 *
 * @property timestamp The epoch (in milliseconds) when the session was started.
 */
data class PlaybackSession(
    val timestamp: Long = System.currentTimeMillis(),
)
