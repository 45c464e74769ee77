package com.bitmovin.player.api

import android.content.Context
import android.view.Surface
import android.view.SurfaceHolder
import android.view.ViewGroup

import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.buffer.BufferApi
import com.bitmovin.player.api.casting.RemoteControlApi
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.EventEmitter
import com.bitmovin.player.api.live.LowLatencyApi
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.playlist.PlaylistApi
import com.bitmovin.player.api.playlist.PlaylistConfig
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.vr.VrApi
import com.bitmovin.player.createPlayer

/**
 * Besides its own members, a Player is an EventEmitter<Event> and a RemoteControlApi, so event
 * listeners and remote control calls go through the same object that loads and plays media. Three
 * load overloads accept a PlaylistConfig, a ready Source or a SourceConfig, and setSurface accepts
 * either a Surface or a SurfaceHolder. config, source, subtitle, audio, the quality getters, the
 * playback data getters, getThumbnail and lowLatency are nullable, so callers must handle null;
 * source is null whenever nothing is loaded. The available lists are non-null.
 */
interface Player : EventEmitter<Event>, RemoteControlApi {

    /**
     * Global player config
     */
    val config: PlayerConfig?

    /**
     * Sets the surface the player renders to.
     *
     * @param    surface      the [Surface] to use
     */
    fun setSurface(surface: Surface?)

    /**
     * Sets the surface holder the player renders to.
     *
     * @param    surfaceHolder      the [SurfaceHolder] to use
     */
    fun setSurface(surfaceHolder: SurfaceHolder?)

    /**
     * Sets the view group ads are shown on.
     *
     * @param   adViewGroup      the ViewGroup to show ads on
     */
    fun setAdViewGroup(adViewGroup: ViewGroup?)

    /**
     * Returns VR specific APIs.
     *
     * @return the VrApi
     */
    val vr: VrApi

    /**
     * Returns buffer specific APIs and props.
     *
     * @return the BufferApi
     */
    val buffer: BufferApi

    /**
     * Loads the given playlist into the player.
     *
     * @param   playlistConfig   the playlist to load
     */
    fun load(playlistConfig: PlaylistConfig)

    /**
     * Loads the given source into the player.
     *
     * @param   source   the source to load
     */
    fun load(source: Source)

    /**
     * Loads a source described by the given config into the player.
     *
     * @param   sourceConfig   containing the playback configuration
     */
    fun load(sourceConfig: SourceConfig)

    /**
     * Performs a preload call.
     */
    fun preload()

    /**
     * Unloads the currently loaded source.
     */
    fun unload()

    /**
     * Destroys the player.
     */
    fun destroy()

    /**
     * Returns the currently loaded source.
     *
     * @return returns the source if a source is currently loaded, otherwise null.
     */
    val source: Source?

    /**
     * Starts or resumes playback of the active media.
     */
    fun play()

    /**
     * Pauses playing media.
     */
    fun pause()

    /**
     * Checks if the player is currently paused.
     *
     * @return            returns true if the player is paused, otherwise false
     */
    val isPaused: Boolean

    /**
     * Checks if the player is currently playing.
     *
     * @return            returns true if the player is playing, otherwise false
     */
    val isPlaying: Boolean

    /**
     * Seeks the active media to the defined time.
     */
    fun seek(time: Double)

    /**
     * Time shifts the active media relative to the current playback time position.
     */
    fun timeShift(offset: Double)

    /**
     * Schedules the provided AdItem.
     */
    fun scheduleAd(adItem: AdItem)

    /**
     * Skips the current ad.
     */
    fun skipAd()

    /**
     * Returns the current time shift offset.
     *
     * @return the current time shift offset
     */
    val timeShift: Double

    /**
     * Returns the maximum possible time shift of the currently active media.
     *
     * @return the maximum time shift
     */
    val maxTimeShift: Double

    /**
     * Returns the duration of the currently loaded media.
     *
     * @return the duration
     */
    val duration: Double

    /**
     * Returns the current playback position of the loaded stream.
     *
     * @return the current playback time
     */
    val currentTime: Double

    /**
     * Checks if an ad is currently active.
     *
     * @return  returns true if an ad is active, otherwise false
     */
    val isAd: Boolean

    /**
     * Checks if the active stream is a live stream.
     *
     * @return  returns true if the active stream is a live stream, otherwise false
     */
    val isLive: Boolean

    /**
     * Checks if playback is currently stalled.
     *
     * @return   returns true if media is currently in a stalled state, otherwise false
     */
    val isStalled: Boolean

    /**
     * Returns how many video frames were dropped in the player.
     *
     * @return int
     */
    val droppedVideoFrames: Int

    /**
     * Returns the current video frame rate rendered in the player.
     *
     * @return float
     */
    val currentVideoFrameRate: Float

    /**
     * The current playback speed.
     */
    var playbackSpeed: Float

    /**
     * The current audio volume.
     */
    var volume: Int

    /**
     * Activates the audio mute.
     */
    fun mute()

    /**
     * Disables the audio mute that has been previously activated via mute.
     */
    fun unmute()

    /**
     * Checks if the audio mute is currently enabled.
     *
     * @return   true if mute is enabled, otherwise false
     */
    val isMuted: Boolean

    /**
     * Returns all subtitles that are currently known to the player.
     *
     * @return a list of subtitle tracks that are known to the player
     */
    val availableSubtitles: List<SubtitleTrack>

    /**
     * Returns the currently active subtitle track.
     *
     * @return the currently active subtitle track
     */
    val subtitle: SubtitleTrack?

    /**
     * Returns all audio tracks that are currently known to the player.
     *
     * @return a list of AudioTrack that are known to the player
     */
    val availableAudio: List<AudioTrack>

    /**
     * Returns the currently active audio track.
     *
     * @return the currently active audio track
     */
    val audio: AudioTrack?

    /**
     * Returns all audio qualities that are currently known to the player.
     *
     * @return a list of AudioQuality that are known to the player
     */
    val availableAudioQualities: List<AudioQuality>

    /**
     * Returns the currently selected audio quality.
     *
     * @return the currently active audio quality
     */
    val audioQuality: AudioQuality?

    /**
     * Returns a list of video qualities for this player.
     *
     * @return a list of available video qualities
     */
    val availableVideoQualities: List<VideoQuality>

    /**
     * Returns the currently active video quality.
     *
     * @return the currently active video quality
     */
    val videoQuality: VideoQuality?

    /**
     * Sets the given subtitle track id as active subtitle.
     *
     * @param trackId the ID of the track to be selected.
     */
    fun setSubtitle(trackId: String?)

    /**
     * Removes the given subtitle track id from the player.
     *
     * @param trackId the ID of the track to be removed.
     */
    fun removeSubtitle(trackId: String)

    /**
     * Sets a desired audio track, based on its ID.
     *
     * @param trackId   the ID of the track to be selected.
     */
    fun setAudio(trackId: String)

    /**
     * Sets a desired audio quality.
     *
     * @param qualityId   the desired quality id
     */
    fun setAudioQuality(qualityId: String)

    /**
     * Sets the upper limit for video bitrate switching.
     *
     * @param bitrate - maximum bitrate to apply
     */
    fun setMaxSelectableVideoBitrate(bitrate: Int)

    /**
     * Changes the selected video quality.
     *
     * @param qualityId the desired video quality id
     */
    fun setVideoQuality(qualityId: String)

    /**
     * Returns the audio quality that is currently played back.
     *
     * @return the current playback audio quality
     */
    val playbackAudioData: AudioQuality?

    /**
     * Returns the video quality that is currently played back.
     *
     * @return the current playback video quality
     */
    val playbackVideoData: VideoQuality?

    /**
     * Returns thumbnail info for a given time.
     *
     */
    fun getThumbnail(time: Double): Thumbnail?

    /**
     * Returns Low Latency APIs.
     *
     * @return the [LowLatencyApi].
     */
    val lowLatency: LowLatencyApi?

    /**
     * Retrieves the APIs for playlist.
     *
     * @return the Playlist API
     */
    val playlist: PlaylistApi

    /**
     * The companion object can be used to create an instance of [Player].
     */
    companion object {

        /**
         * Creates a [Player] instance using a [Context] and [PlayerConfig].
         *
         * @param   context an Android App or Activity Context
         * @param   playerConfig  the player config to use
         * @return    the player object
         */
        fun create(context: Context, playerConfig: PlayerConfig): Player {
            // Both create overloads end up here, so all players built through the companion come
            // from createPlayer with the given context and config. The companion function has no
            // JvmStatic annotation, so Java callers reach it as Player.Companion.create while
            // Kotlin callers write Player.create.
            return createPlayer(context = context, playerConfig = playerConfig)
        }

        /**
         * Creates a [Player] instance using a [Context] and default [PlayerConfig].
         *
         * @param   context an Android App or Activity Context
         * @return    the player object
         */
        fun create(context: Context): Player {
            // Builds a fresh PlayerConfig on every call, so key is null and every sub-config gets
            // its default value. Players created this way never share a config instance, and
            // changing one player's config leaves the others untouched.
            return create(context, PlayerConfig())
        }
    }

    /**
     * Lifecycle hooks named after the Android Activity callbacks. They are abstract, so every
     * Player implementation has to provide all four. They take no arguments and return nothing, so
     * whatever they act on must already be held by the player.
     */
    fun onStart()
    /**
     * Counterpart of onStart in the same lifecycle set.
     */
    fun onStop()
    /**
     * Counterpart of onResume in the same lifecycle set.
     */
    fun onPause()
    /**
     * Counterpart of onPause in the same lifecycle set.
     */
    fun onResume()
}
