package com.bitmovin.player.api.recovery

import com.bitmovin.player.api.deficiency.ErrorEvent
import com.bitmovin.player.api.media.Quality
import com.bitmovin.player.api.source.Source

/**
 * Information about the playback context that resulted in an error.
 * @param errorEvent The [ErrorEvent] that occurred.
 * @param playbackQuality The [Quality] being played when the error occurred, if any.
 * @param source Source that was loaded to player when error occurred.
 */
data class RetryPlaybackContext(
    val errorEvent: ErrorEvent,
    val playbackQuality: Quality?,
    val source: Source,
)
