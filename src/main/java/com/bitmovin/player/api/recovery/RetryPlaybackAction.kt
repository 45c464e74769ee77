package com.bitmovin.player.api.recovery

/**
 * Actions that can be taken as a response to a playback error.
 */
sealed interface RetryPlaybackAction {

    /**
     * No action will be taken.
     */
    data object None : RetryPlaybackAction

    /**
     * A specific bitrate limit that will be imposed on any future playback attempts.
     * @param maxBitrate in bits per second.
     */
    data class LimitBitrate(val maxBitrate: Int) : RetryPlaybackAction

    /**
     * Skip to next source.
     */
    data object SkipToNextSource : RetryPlaybackAction
}
