/*
 * Implements the playback and preloading APIs by forwarding to injected services. While an ad is
 * active, getters and controls such as volume, pause, play and time go to the ad player; otherwise
 * they go to the playback service, the time service and the state store. Mute, unmute and
 * setVolume reach both paths. load turns a playlist config into media sources, resolving a DRM
 * session manager per source, then configures track selection and hands the sources to the engine,
 * converting failures into deficiency exceptions. dispose shuts the services down and releases the
 * engine last.
 */
package com.bitmovin.player.core

import android.content.Context
import android.view.Surface
import android.view.SurfaceHolder
import android.view.ViewGroup
import com.bitmovin.player.PlaybackApi
import com.bitmovin.player.ads.AdPlayer
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.live.LowLatencyApi
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.playlist.PlaylistConfig
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.api.vr.VrApi
import com.bitmovin.player.api.vr.VrContentType
import com.bitmovin.player.buffer.Preloader
import com.bitmovin.player.cast.audio.AudioTrackSelector
import com.bitmovin.player.cast.audio.quality.AudioQualityController
import com.bitmovin.player.subtitle.SubtitleController2
import com.bitmovin.player.framerate.VideoFrameRateSource
import com.bitmovin.player.framerate.VideoQualityControl
import com.bitmovin.player.core.state.PlayerStateStore2
import com.bitmovin.player.core.state.emitPause
import com.bitmovin.player.core.state.emitPlay
import com.bitmovin.player.core.state.playback.PlaybackState
import com.bitmovin.player.core.state.playback.isPlaybackActive
import com.bitmovin.player.core.time.LatencyController
import com.bitmovin.player.services.clock.sync.ClockSynchronizationService
import com.bitmovin.player.deficiency.DeficiencyService
import com.bitmovin.player.drm.DrmComponent
import com.bitmovin.player.drm.DrmSessionManagerRegistry
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.exoplayer.PlayerEngine
import com.bitmovin.player.exoplayer.source.BitmovinMediaSourceFactory
import com.bitmovin.player.trackselection.AdaptiveTrackSelector
import com.bitmovin.player.exoplayer.upstream.BandwidthMeter
import com.bitmovin.player.playlist.Playlist
import com.bitmovin.player.toSourceList
import com.bitmovin.player.util.DeviceInfo
import com.bitmovin.player.vr.VrControls
import com.google.android.exoplayer2.drm.DrmSessionManager

private typealias ExoDrmSessionManager = DrmSessionManager

/**
 * PlayerImpl is the actual implementation of the Player API.
 * It delegates all its functionality to the injected services/Apis.
 */
internal class PlayerImpl(
    private val context: Context,
    private val store: PlayerStateStore2,
    private val eventEmitter: EventEmitter2,
    private val configService: PlaylistState,
    private val deficiencyService: DeficiencyService,
    private val timeService: LatencyController,
    private val playbackService: PlaybackEngine,
    private val preloadingService: Preloader,
    private val subtitleService: SubtitleController2,
    private val audioService: AudioTrackSelector,
    private val videoQualityService: VideoQualityControl,
    private val audioQualityService: AudioQualityController,
    private val adPlayer: AdPlayer?,
    private val drmService: DrmComponent,
    private val frameRateService: VideoFrameRateSource,
    private val lowLatencyApi: LowLatencyApi,
    private val vrService: VrControls,
    private val vrApi: VrApi,
    private val playlistApi: Playlist,
    private val trackSelector: AdaptiveTrackSelector,
    private val bandwidthMeter: BandwidthMeter,
    private val bitmovinMediaSourceFactory: BitmovinMediaSourceFactory,
    private val drmSessionManagerHolder: DrmSessionManagerRegistry,
    private val exoPlayer: PlayerEngine,
    private val clockSynchronizationService: ClockSynchronizationService
) : PlaybackApi, Preloader {
    /**
     * These ad getters fall back to neutral values when no ad player was injected: volume 0, not
     * muted, not paused and not playing.
     */
    private val adVolume: Int get() = adPlayer?.volume ?: 0
    private val isAdMuted: Boolean get() = adPlayer?.isMuted ?: false
    private val isAdPaused: Boolean get() = adPlayer?.isPaused ?: false
    private val isAdPlaying: Boolean get() = adPlayer?.isPlaying ?: false

    private val playbackVolume: Int get() = playbackService.volume
    private val isPlaybackMuted: Boolean get() = playbackService.isMuted
    /**
     * Paused and playing come from the store's playback state, not from the playback service, so
     * they follow whatever state emitPause and emitPlay last recorded.
     */
    private val isPlaybackPaused: Boolean get() = playbackState == PlaybackState.Paused
    private val isPlaybackPlaying: Boolean get() = playbackState.isPlaybackActive()

    /**
     * Read fresh from the store connection on every access, so each getter sees the current state
     * rather than a cached one.
     */
    private val playbackState get() = store.connection.playback.value

    /* Playback control API */

    override val volume: Int get() = if (this.isAd) adVolume else playbackVolume
    override val isMuted: Boolean get() = if (this.isAd) isAdMuted else isPlaybackMuted
    override val isPaused: Boolean get() = if (this.isAd) isAdPaused else isPlaybackPaused
    override val isPlaying: Boolean get() = if (this.isAd) isAdPlaying else isPlaybackPlaying
    /**
     * Without an ad player this is always false, so every routed getter and control takes the
     * content path.
     */
    override val isAd: Boolean get() = adPlayer?.isAd ?: false

    override val isStalled: Boolean get() = playbackState == PlaybackState.Stalled

    /**
     * Speed lives only on the playback service and is not routed to the ad player.
     */
    override var playbackSpeed: Float
        get() = playbackService.playbackSpeed
        set(value) {
            playbackService.playbackSpeed = value
        }

    private fun pauseAd() {
        adPlayer?.pause()
    }

    private fun pausePlayback() {
        // Pausing content goes through the state store along with the current content time. The
        // false flag is passed to emitPause unchanged.
        emitPause(store, eventEmitter, timeService.currentTime, false)
    }

    private fun playAd() {
        adPlayer?.play()
    }

    private fun resumePlayback() {
        // A finished stream is not replayed here. The playback service is released instead of
        // emitting a play.
        if (playbackState == PlaybackState.Finished) {
            playbackService.release()
        } else {
            emitPlay(store, eventEmitter, timeService.currentTime)
        }
    }

    override fun mute() {
        // Like setVolume, this is applied to both content and ad player regardless of which is
        // active.
        playbackService.mute()
        adPlayer?.mute()
    }

    override fun pause() {
        if (this.isAd) pauseAd() else pausePlayback()
    }

    override fun play() {
        if (this.isAd) playAd() else resumePlayback()
    }

    /**
     * Does nothing unless an ad is active, in which case play resumes the ad player.
     */
    fun playIfAd() {
        if (isAd) {
            play()
        }
    }

    override fun scheduleAd(adItem: AdItem) {
        adPlayer?.scheduleAd(adItem)
    }

    override fun seek(time: Double) {
        // Seeks requested during an ad are dropped.
        if (this.isAd) return
        playbackService.seek(time)
    }

    override fun setAudio(trackId: String) {
        audioService.setAudio(trackId)
    }

    override fun setAudioQuality(qualityId: String) {
        audioQualityService.setAudioQuality(qualityId)
    }

    override fun setSubtitle(trackId: String?) {
        subtitleService.setSubtitle(trackId)
    }

    override fun setVideoQuality(qualityId: String) {
        videoQualityService.setVideoQuality(qualityId)
    }

    override fun setVolume(volume: Int) {
        playbackService.setVolume(volume)
        adPlayer?.setVolume(volume)
    }

    override fun skipAd() {
        adPlayer?.skipAd()
    }

    override fun timeShift(time: Double) {
        playbackService.timeShift(time)
    }

    override fun unmute() {
        playbackService.unmute()
        adPlayer?.unmute()
    }

    /* Player config API */

    init {
        // The seek mode from the config present at construction is applied once here.
        playbackService.setSeekMode(configService.config.playbackConfig.seekMode)
    }

    val playerConfig: PlayerConfig
        get() = configService.config

    /* Playlist API */

    private val playlistApiCopy: Playlist = playlistApi

    override val playlist: Playlist
        get() = playlistApiCopy

    /* VR API */
    private val vrApiCopy: VrApi = vrApi

    fun getVrApi(): VrApi = vrApiCopy

    /* Audio data getters */

    override val audio: AudioTrack?
        get() = audioService.getAudio()
    override val audioQuality: AudioQuality?
        get() = audioQualityService.getAudioQuality()
    override val availableAudio: List<AudioTrack>
        get() = audioService.getAvailableAudio()
    override val availableAudioQualities: List<AudioQuality>
        get() = audioQualityService.getAvailableAudioQualities()
    override val availableSubtitles: List<SubtitleTrack>
        get() = subtitleService.getAvailableSubtitles()
    override val availableVideoQualities: List<VideoQuality>
        get() = videoQualityService.getAvailableVideoQualities()
    override val subtitle: SubtitleTrack?
        get() = subtitleService.getSubtitle()
    override val playbackAudioData: AudioQuality?
        get() = audioQualityService.getPlaybackAudioData()
    override val playbackVideoData: VideoQuality
        get() = videoQualityService.getPlaybackVideoData()
    override val videoQuality: VideoQuality?
        get() = videoQualityService.getVideoQuality()

    /* Frame rate API */
    override val currentVideoFrameRate: Float
        get() = frameRateService.getCurrentVideoFrameRate()

    override val droppedVideoFrames: Int
        get() = playbackService.qualityIndex

    /* Time API */

    override val currentTime: Double get() = if (this.isAd) adPlayer?.currentTime ?: 0.0 else timeService.currentTime
    /**
     * While an ad runs, time and duration come from the ad player, falling back to 0.0 and -1.0 if
     * it returns null; otherwise they come from the time service.
     */
    override val duration: Double get() = if (this.isAd) adPlayer?.duration ?: -1.0 else timeService.duration

    override val timeShift: Double
        get() = timeService.timeShift

    override val maxTimeShift: Double
        get() = timeService.maxTimeShift

    val isLive: Boolean
        get() = playbackService.isLive

    /* Low latency API */
    private val lowLatencyApiCopy: LowLatencyApi = lowLatencyApi

    override val lowLatency: LowLatencyApi get() = lowLatencyApiCopy

    /**
     * The order matters: the engine is stopped, rewound to position 0 and then prepared again,
     * leaving it ready to play from the start.
     */
    fun resetPlayer() {
        exoPlayer.stop()
        exoPlayer.seekToPosition(0)
        exoPlayer.prepare()
    }

    /**
     * Source-level codec priorities win when non-empty; otherwise the player config lists are
     * used. For example, an empty source video list with config list [A, B] yields [A, B].
     */
    private fun configureTrackSelection(source: Source) {
        val maxVideoBitrate = configService.config.adaptationConfig.maxSelectableVideoBitrate

        val audioCodecs =
            source.config.audioCodecPriority.toTypedArray().takeIf { it.isNotEmpty() }
                ?: configService.config.playbackConfig.audioCodecPriority.toTypedArray()
        val videoCodecs =
            source.config.videoCodecPriority.toTypedArray().takeIf { it.isNotEmpty() }
                ?: configService.config.playbackConfig.videoCodecPriority.toTypedArray()

        // Tunneling is considered only for non-VR content and only when the playback config
        // enables it.
        val isTunnelingEnabled = source.config.vrConfig.vrContentType == VrContentType.None
            && configService.config.playbackConfig.isTunneledPlaybackEnabled

        trackSelector.setPreferredVideoCodecs(videoCodecs)
        trackSelector.setPreferredAudioCodecs(audioCodecs)
        // Each track the selector rejects for adaptive selection is reported as an
        // UnsupportedCodecOrFormat source warning.
        trackSelector.setListener {
            deficiencyService.emitWarningEvent(
                SourceEvent.Warning(
                    SourceWarningCode.UnsupportedCodecOrFormat,
                    "Track not supported for automatic adaptive selection: $it"
                )
            )
        }

        // The bitrate cap is set before the tunneling block, which then builds on the selector's
        // current parameters.
        setMaxVideoBitrate2(maxVideoBitrate)

        if (isTunnelingEnabled) {
            trackSelector.buildUponParameters().also { parameters ->
                if (DeviceInfo.sdkVersion >= 21) {
                    parameters.setTunnelingEnabled(true)
                }
                trackSelector.setParameters(parameters)
            }
        }
    }

    /**
     * Media sources are built in playlist order. The first failure is logged and rethrown as a
     * deficiency exception, so in that case nothing reaches the engine and track selection is not
     * configured.
     */
    fun load(playlistConfig: PlaylistConfig) {

        playlistConfig.toSourceList().also { sources ->

            var drmManager: ExoDrmSessionManager? = null

            // drmManager carries the previous source's session manager into the next iteration, so
            // resolveDrmSession can reuse it for a clear source.
            val mediaSources = sources.map { source ->
                try {

                    drmManager = resolveDrmSession(drmManager, source)

                    // drmManager was just assigned a non-null result, so the assertion cannot fail
                    // at this point.
                    bitmovinMediaSourceFactory.createMediaSource(
                        source,
                        bandwidthMeter,
                        drmManager!!
                    )
                } catch (e: Exception) {
                    print(e)
                    PlayerErrors.logger5.error("could not create media source", e)
                    PlayerErrors.throwError(e, deficiencyService)
                }
            }

            // Track selection uses only the playlist's last source for codec priorities and the VR
            // check. It runs after every media source has been created.
            configureTrackSelection(playlistConfig.sources.last())

            try {
                // The second argument is true unless the options ask to preload all sources, and
                // it is passed to the engine as is. Engine failures here are converted into
                // deficiency exceptions like those above.
                exoPlayer.setMediaSources(mediaSources, !playlistConfig.options.preloadAllSources)
            } catch (e: Exception) {
                PlayerErrors.logger5.error("could not prepare video source", e)
                PlayerErrors.throwError(e, deficiencyService)
            }
        }
    }

    /**
     * Reuses the previous manager only when useDrmSessionForClearSources is on and the source has
     * no DRM config; otherwise the factory supplies one for this source. The first source always
     * goes to the factory, since no previous manager exists. Example: a DRM source followed by a
     * clear source with the tweak on gives the clear source the DRM source's manager.
     */
    private fun resolveDrmSession(drmSessionManager: ExoDrmSessionManager?, source: InternalSource): ExoDrmSessionManager {
        val shouldApplyClearSourceDrmSessionHint = drmSessionManager
            ?.takeIf {
                playerConfig.tweaksConfig.useDrmSessionForClearSources &&
                    source.config.drmConfig == null
            }

        return shouldApplyClearSourceDrmSessionHint
            ?: bitmovinMediaSourceFactory.getDrmSessionManager(source)
    }

    fun setSurface(surface: Surface?) {
        exoPlayer.setVideoSurface(surface)
    }

    fun setSurfaceHolder(holder: SurfaceHolder?) {
        exoPlayer.setVideoSurfaceHolder(holder)
    }

    fun setAdViewGroup(group: ViewGroup?) {
        adPlayer?.setAdViewGroup(group)
    }

    fun removeSubtitle(trackId: String) {
        subtitleService.removeSubtitle(trackId)
    }

    /**
     * Builds on the selector's current parameters, so only the maximum video bitrate changes and
     * the other parameter settings are kept.
     */
    fun setMaxVideoBitrate2(maxVideoBitrate: Int) {
        trackSelector.buildUponParameters()
            .also { parameters ->
                parameters.setMaxVideoBitrate(maxVideoBitrate)
                trackSelector.setParameters(parameters)
            }
    }

    /**
     * DRM sessions are released first and the engine last, after the ad player and all feature,
     * clock, playback and time services.
     */
    fun dispose() {
        drmSessionManagerHolder.releaseAll()
        adPlayer?.dispose()
        drmService.dispose()
        frameRateService.dispose()
        subtitleService.dispose()
        videoQualityService.dispose()
        audioService.dispose()
        audioQualityService.dispose()
        clockSynchronizationService.dispose()
        vrService.dispose()
        playbackService.dispose()
        timeService.dispose()
        // Engine release goes through PlayerErrors, which calls release on the engine.
        PlayerErrors.releasePlayer(exoPlayer)
    }

    override fun preload() {
        preloadingService.preload()
    }
}
