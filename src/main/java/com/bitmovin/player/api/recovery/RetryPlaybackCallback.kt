package com.bitmovin.player.api.recovery

/**
 * The result is always None, LimitBitrate or SkipToNextSource, because RetryPlaybackAction is
 * sealed.
 */
interface RetryPlaybackCallback {

    /**
     * Called when a playback error occurs. The callback has to decide how to handle the error.
     *
     * @param errorContext Information about the playback context that resulted in the error.
     * @return Action to perform to recover after the playback error.
     */
    fun onPlaybackError(errorContext: RetryPlaybackContext): RetryPlaybackAction
}
