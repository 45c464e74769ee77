/*
 * Holds one snapshot of player state as an immutable data class in which every field has a
 * default, so a state built with no arguments reads as not ready, paused or playing, with zero
 * numbers, an empty version and null tracks and qualities. Each non-boolean property carries a
 * SerializedKey annotation with a getter-style key such as getVolume.
 */
package com.bitmovin.player.casting

import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.video.quality.VideoQuality

/**
 * JvmOverloads adds constructor overloads for Java callers, who can only leave out trailing
 * arguments, which then take their defaults.
 */
data class PlayerState @JvmOverloads constructor(
    val isReady: Boolean = false,
    val isPaused: Boolean = false,
    val isPlaying: Boolean = false,
    val isPlayingOrBuffering: Boolean = false,
    val hasEnded: Boolean = false,
    val isMuted: Boolean = false,
    val isStalled: Boolean = false,
    val isLive: Boolean = false,

    @serialization.SerializedKey("getVolume")
    val volume: Int = 0,
    @serialization.SerializedKey("getCurrentTime")
    val currentTime: Double = 0.0,
    @serialization.SerializedKey("getDuration")
    val duration: Double = 0.0,
    @serialization.SerializedKey("getVersion")
    val version: String = "",
    @serialization.SerializedKey("getDroppedFrames")
    val droppedFrames: Int = 0,

    @serialization.SerializedKey("getTotalStalledTime")
    val totalStalledTime: Double = 0.0,
    @serialization.SerializedKey("getMaxTimeShift")
    val maxTimeShift: Double = 0.0,
    @serialization.SerializedKey("getTimeShift")
    val timeShift: Double = 0.0,

    @serialization.SerializedKey("getDownloadedVideoData")
    val downloadedVideoData: VideoQuality? = null,
    @serialization.SerializedKey("getDownloadedAudioData")
    val downloadedAudioData: AudioQuality? = null,
    @serialization.SerializedKey("getPlaybackVideoData")
    val playbackVideoData: VideoQuality? = null,
    @serialization.SerializedKey("getPlaybackAudioData")
    val playbackAudioData: AudioQuality? = null,

    @serialization.SerializedKey("getSubtitle")
    val subtitle: SubtitleTrack? = null,
    @serialization.SerializedKey("getAudio")
    val audio: AudioTrack? = null
) {
    // The Kotlin getter for this property is getHasEnded on the JVM, so this method adds a
    // hasEnded() call without a name clash.
    fun hasEnded(): Boolean = hasEnded
}
