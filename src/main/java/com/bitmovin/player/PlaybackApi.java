/*
 * Declares the player operations a caller uses to control playback: play, pause, seek, time
 * shifting, volume, ads, track and quality selection, and playback diagnostics such as dropped
 * frames and frame rate. Low-latency and playlist operations are not declared here; they are
 * reached through the sub-APIs returned by getLowLatency and getPlaylist. Implementations are not
 * part of this interface, so call-order rules come from them.
 */
package com.bitmovin.player;

import com.bitmovin.player.api.advertising.AdItem;
import com.bitmovin.player.api.live.LowLatencyApi;
import com.bitmovin.player.api.media.audio.AudioTrack;
import com.bitmovin.player.api.media.audio.quality.AudioQuality;
import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.api.playlist.PlaylistApi;

import java.util.List;

public interface PlaybackApi {

  void mute();

  void unmute();

  boolean isMuted();

  void seek(double time);

  void timeShift(double offset);

  double getTimeShift();

  double getMaxTimeShift();

  double getCurrentTime();

  void play();

  void pause();

  boolean isPlaying();

  void setVolume(int volume);

  int getVolume();

  boolean isPaused();

  double getDuration();

  boolean isAd();

  void skipAd();

  void scheduleAd(final AdItem adItem);

  SubtitleTrack getSubtitle();

  AudioTrack getAudio();

  /**
   * Setters take a String identifier, while the matching getters return whole track or quality
   * objects.
   */
  void setSubtitle(String identifier);

  void setAudio(String identifier);

  List<AudioTrack> getAvailableAudio();

  List<SubtitleTrack> getAvailableSubtitles();

  LowLatencyApi getLowLatency();

  PlaylistApi getPlaylist();

  float getPlaybackSpeed();

  List<VideoQuality> getAvailableVideoQualities();

  List<AudioQuality> getAvailableAudioQualities();

  VideoQuality getVideoQuality();

  void setVideoQuality(String identifier);

  AudioQuality getAudioQuality();

  void setAudioQuality(String identifier);

  int getDroppedVideoFrames();

  boolean isStalled();

  float getCurrentVideoFrameRate();

  VideoQuality getPlaybackVideoData();

  AudioQuality getPlaybackAudioData();

}
