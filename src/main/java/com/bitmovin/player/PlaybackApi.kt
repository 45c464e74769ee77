package com.bitmovin.player

import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.live.LowLatencyApi
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.playlist.PlaylistApi

/**
 * Playback control surface of the player. Track and quality setters take a String identifier. Time
 * values (seek, timeShift, currentTime, duration, maxTimeShift) are doubles.
 */
interface PlaybackApi {

  fun mute()

  fun unmute()

  val isMuted: Boolean

  fun seek(time: Double)

  /**
   * Works together with timeShift and maxTimeShift, which report the current and maximum
   * shift as doubles.
   */
  fun timeShift(offset: Double)

  val timeShift: Double

  val maxTimeShift: Double

  val currentTime: Double

  fun play()

  fun pause()

  val isPlaying: Boolean

  fun setVolume(volume: Int)

  val volume: Int

  val isPaused: Boolean

  val duration: Double

  val isAd: Boolean

  fun skipAd()

  fun scheduleAd(adItem: AdItem)

  val subtitle: SubtitleTrack?

  val audio: AudioTrack?

  fun setSubtitle(identifier: String?)

  fun setAudio(identifier: String)

  val availableAudio: List<AudioTrack>

  val availableSubtitles: List<SubtitleTrack>

  val lowLatency: LowLatencyApi?

  val playlist: PlaylistApi

  val playbackSpeed: Float

  val availableVideoQualities: List<VideoQuality>

  val availableAudioQualities: List<AudioQuality>

  val videoQuality: VideoQuality?

  fun setVideoQuality(identifier: String)

  val audioQuality: AudioQuality?

  fun setAudioQuality(identifier: String)

  val droppedVideoFrames: Int

  val isStalled: Boolean

  val currentVideoFrameRate: Float

  val playbackVideoData: VideoQuality?

  val playbackAudioData: AudioQuality?

}
