/*
 * Builds a new PlayerState from a Cast media status by copying the current state. When the status
 * is null, hasSession is false, and mute, subtitle and audio keep their previous values. Live
 * content gets an infinite timeShift plus seekable end and live offset from the status, while
 * non-live content gets zeros for those two.
 */
package com.bitmovin.player.casting

import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.google.android.gms.cast.j_2

/**
 * A package-level logger, also used by CastRemotePlayer to report a failed seek.
 */
internal val logger: ve.b_2 = ve.c_2.i(CastRemotePlayer::class.java)

internal fun PlayerState.toPlayerState(
    mediaStatus: j_2?,
    subtitle: SubtitleTrack?,
    audio: AudioTrack?,
    forcedMediaStatusPosition: Double?,
): PlayerState {
    val hasSession = mediaStatus != null
    val isBuffering = mediaStatus.isBuffering
    val isPlaying = mediaStatus.isPlaying
    val isActive = mediaStatus.isActive
    val isPaused = mediaStatus.isPaused
    val isIdle = mediaStatus.isIdle
    return copy(
        hasSession = hasSession,
        isStalled = isBuffering,
        isPlaying = isPlaying,
        isActive = isActive,
        isIdle = isIdle,
        isMuted = mediaStatus?.R() ?: isMuted,
        isPaused = isPaused,
        isLive = mediaStatus?.C().isLive,
        volume = mediaStatus.volumePercent,
        position = if (mediaStatus.isIdle) {
            duration
        } else {
            forcedMediaStatusPosition ?: mediaStatus.positionSeconds
        },
        timeShift = if (mediaStatus?.C().isLive) {
            Double.POSITIVE_INFINITY
        } else {
            mediaStatus?.C().timeShift
        },
        seekableRangeEnd = if (mediaStatus?.C().isLive) mediaStatus.seekableDuration else 0.0,
        absoluteLiveOffset = if (mediaStatus?.C().isLive) mediaStatus.liveWindowPosition else 0.0,
        subtitle = subtitle ?: this.subtitle,
        audio = audio ?: this.audio,
    )
}
