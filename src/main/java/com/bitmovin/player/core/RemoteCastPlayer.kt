/*
 * Cast-backed player that forwards the player API to remote-side services: playback state is read
 * from the state store, time and duration come from the latency controller, playback commands go
 * to the playback engine, and tracks and qualities go to their own controllers. Construction
 * registers the session listener and connects a session the cast context already holds.
 * Disconnecting, dialogs and the availability flags go through the BitmovinCastManager singleton,
 * with disconnect and dialog work posted to the main handler. destroy unregisters the listener and
 * disposes the session, playback, time, track and quality collaborators.
 */
package com.bitmovin.player.core

import android.os.Handler
import com.bitmovin.player.PlaybackApi
import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.casting.RemoteControlApi
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.live.LowLatencyApi
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.playlist.PlaylistConfig
import com.bitmovin.player.api.vr.VrApi
import com.bitmovin.player.casting.BitmovinCastManager
import com.bitmovin.player.casting.CastController
import com.bitmovin.player.casting.CastEventListener
import com.bitmovin.player.casting.CastMediaLoader
import com.bitmovin.player.casting.CastPlaybackController
import com.bitmovin.player.casting.CastSessionListener
import com.bitmovin.player.casting.CastSessionStateListener
import com.bitmovin.player.casting.startOffsetForStartReference
import com.bitmovin.player.cast.audio.AudioTrackSelector
import com.bitmovin.player.cast.audio.quality.AudioQualityController
import com.bitmovin.player.subtitle.SubtitleController2
import com.bitmovin.player.framerate.VideoQualityControl
import com.bitmovin.player.core.state.PlayerStateStore2
import com.bitmovin.player.core.state.emitPause
import com.bitmovin.player.core.state.emitPlay
import com.bitmovin.player.core.state.playback.PlaybackState
import com.bitmovin.player.core.state.playback.isPlaybackActive
import com.bitmovin.player.core.time.LatencyController
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.playlist.Playlist
import com.bitmovin.player.toSourceList
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession

internal class RemoteCastPlayer(
    private val store: PlayerStateStore2,
    private val mainHandler: Handler,
    private val castContext: CastContext,
    private val castMessagingService: CastEventListener,
    private val eventEmitter: EventEmitter2,
    private val sourceProvider: SourceRegistry,
    private val configService: PlaylistState,
    private val timeService: LatencyController,
    private val playbackService: PlaybackEngine,
    private val subtitleService: SubtitleController2,
    private val audioService: AudioTrackSelector,
    private val videoQualityService: VideoQualityControl,
    private val audioQualityService: AudioQualityController,
    private val lowLatencyApi: LowLatencyApi,
    private val vrApi: VrApi,
    private val playlistApi: Playlist,
    private val castMediaLoader: CastMediaLoader,
    private val castSessionManagerListener: CastSessionStateListener,
    private val castSourcesManager: CastSessionListener,
    private val castSourcesMapper: CastPlaybackController,
    private val cafStateConverter: CastController,
) : RemotePlayer {

    private var adActive = false

    /**
     * The listener is registered before the existing session is connected, so a session present at
     * construction is handled at once and later session changes reach the listener.
     */
    init {
        registerSessionListener()
        resumeExistingSession()
    }

    private fun registerSessionListener() {
        // unregisterSessionListener passes the same listener and CastSession class, so the two
        // calls pair up.
        castContext.e().a(castSessionManagerListener, CastSession::class.java)
    }

    private fun unregisterSessionListener() {
        castContext.e().e(castSessionManagerListener, CastSession::class.java)
    }

    /**
     * A null session, or one failing c(), leaves the store and event emitter untouched.
     */
    private fun resumeExistingSession() {
        castContext.e().c()
            ?.takeIf { it.c() }
            ?.connectCastSession(eventEmitter, castMessagingService, store)
    }

    /**
     * Posting runs the disconnect on the handler's thread whatever thread calls castStop, and
     * castStop returns before it happens.
     */
    override fun castStop() {
        mainHandler.post {
            BitmovinCastManager.getInstance().disconnect()
        }
    }

    /**
     * The dialog and any CastStart event happen later on the handler's thread, not before
     * castVideo returns.
     */
    override fun castVideo() {
        mainHandler.post {
            notifyCastStart(this)
        }
    }

    fun isConnectingToCast(): Boolean {
        return BitmovinCastManager.getInstance().isConnecting
    }

    /**
     * Sends the whole playlist as one media queue, starting at the default source's position with
     * autoplay, remote control settings and the current playback speed from this player's config
     * and engine.
     */
    fun load(playlistConfig: PlaylistConfig) {
        val session = castContext.e().c()
        // Only a connected cast session can receive the playlist
        if (session == null || !session.c()) {
            return
        }
        val source = sourceProvider.getDefaultSource()
        val playlist = playlistConfig.toSourceList()
        // The start offset comes only from the default source's options; with no default source it
        // is null.
        val startTime = source
            ?.config?.options
            ?.startOffsetForStartReference()

        // indexOf gives -1 when the default source is null or not in the playlist, and
        // coerceAtLeast(0) maps that to the first item: -1 becomes 0, while 2 stays 2.
        castMediaLoader.loadMediaQueue(
            session = session,
            playlist = playlist,
            remoteControlConfig = configService.config.remoteControlConfig,
            autoPlayFlag = configService.config.playbackConfig.isAutoplayEnabled,
            playbackSpeed = playbackService.getPlaybackSpeed(),
            index = playlistConfig.sources
                .indexOf(source)
                .coerceAtLeast(0),
            startTime = startTime,
        )
    }

    /**
     * Nothing happens unless a current session passes c() and its r() result is non-null; then P()
     * is called on that result.
     */
    fun unload() {
        castContext.e().c()
            ?.takeIf { it.c() }
            ?.r()
            ?.P()
    }

    fun removeSubtitle(trackId: String) {
        subtitleService.removeSubtitle(trackId)
    }

    fun setPlaybackSpeed(speed: Float) {
        playbackService.setPlaybackSpeed(speed)
    }

    fun setMaxSelectableVideoBitrate(maxBitrate: Int) {
    }

    /**
     * Unregistering first means no session callback arrives while the collaborators below are
     * being disposed.
     */
    fun destroy() {
        unregisterSessionListener()
        castMediaLoader.release()
        castMessagingService.dispose()
        castSourcesManager.dispose()
        castSourcesMapper.destroy()
        cafStateConverter.dispose()
        playbackService.dispose()
        timeService.dispose()
        subtitleService.dispose()
        audioService.dispose()
        videoQualityService.dispose()
        audioQualityService.dispose()
    }

    override fun getAudio(): AudioTrack? = audioService.getAudio()

    override fun getAudioQuality(): AudioQuality? = audioQualityService.getAudioQuality()

    override fun getAvailableAudio(): List<AudioTrack> = audioService.getAvailableAudio()

    override fun getAvailableAudioQualities(): List<AudioQuality> =
        audioQualityService.getAvailableAudioQualities()

    override fun getAvailableSubtitles(): List<SubtitleTrack> =
        subtitleService.getAvailableSubtitles()

    override fun getAvailableVideoQualities(): List<VideoQuality> =
        videoQualityService.getAvailableVideoQualities()

    override fun getCurrentTime(): Double = timeService.getCurrentTime()

    override fun getCurrentVideoFrameRate(): Float = 0F

    override fun getDroppedVideoFrames(): Int = playbackService.getQualityIndex()

    override fun getDuration(): Double = timeService.getDuration()

    override fun getLowLatency(): LowLatencyApi? = lowLatencyApi

    override fun getMaxTimeShift(): Double = timeService.getMaxTimeShift()

    override fun getPlaybackAudioData(): AudioQuality = audioQualityService.getPlaybackAudioData()

    override fun getPlaybackSpeed(): Float = playbackService.getPlaybackSpeed()

    override fun getPlaybackVideoData(): VideoQuality = videoQualityService.getPlaybackVideoData()

    override fun getPlaylist(): Playlist = playlistApi

    override fun getSubtitle(): SubtitleTrack? = subtitleService.getSubtitle()

    override fun getTimeShift(): Double = timeService.getTimeShift()

    override fun getVideoQuality(): VideoQuality? = videoQualityService.getVideoQuality()

    override fun getVolume(): Int = playbackService.getVolume()

    override fun getVr(): VrApi = vrApi

    override fun isAd(): Boolean = adActive

    /**
     * Both flags are read from the BitmovinCastManager singleton on each access, not from this
     * player's store.
     */
    override val isCastAvailable: Boolean get() {
        return BitmovinCastManager.getInstance().isCastAvailable
    }

    override val isCasting: Boolean get() {
        return BitmovinCastManager.getInstance().isConnected
    }

    override fun isLive(): Boolean = playbackService.isLive()

    override fun isMuted(): Boolean = playbackService.isMuted()

    /**
     * Each access reads the current value from the store's connection playback state; isPaused,
     * isPlaying and isStalled all derive from it.
     */
    private val playbackState get() = store.connection.playback.value

    override fun isPaused(): Boolean = playbackState == PlaybackState.Paused

    /**
     * Delegates to isPlaybackActive instead of comparing against a single PlaybackState.
     */
    override fun isPlaying(): Boolean = isPlaybackActive(playbackState)

    override fun isStalled(): Boolean = playbackState == PlaybackState.Stalled

    override fun mute() = playbackService.mute()

    /**
     * Pause and play are emitted through the store helpers with the latency controller's current
     * time, not sent through the playback engine.
     */
    override fun pause() {
        store.emitPause(eventEmitter, timeService.getCurrentTime(), true)
    }

    /**
     * In the Finished state no play event is emitted; the engine's release is called instead.
     */
    override fun play() {
        if (playbackState == PlaybackState.Finished) {
            playbackService.release()
        } else {
            store.emitPlay(eventEmitter, timeService.getCurrentTime())
        }
    }

    override fun scheduleAd(adItem: AdItem) = Unit

    override fun seek(time: Double) = playbackService.seek(time)

    override fun setAudio(trackId: String) = audioService.setAudio(trackId)

    override fun setAudioQuality(qualityId: String) = audioQualityService.setAudioQuality(qualityId)

    override fun setSubtitle(trackId: String?) = subtitleService.setSubtitle(trackId)

    override fun setVideoQuality(qualityId: String) = videoQualityService.setVideoQuality(qualityId)

    override fun setVolume(volume: Int) = playbackService.setVolume(volume)

    override fun skipAd() = Unit

    override fun timeShift(time: Double) = playbackService.timeShift(time)

    override fun unmute() = playbackService.unmute()

    companion object {
        private fun showCastDialog() {
            BitmovinCastManager.getInstance().showDialog()
        }

        // CastStart is dispatched only when showDialog returns true; a false result emits nothing.
        private fun notifyCastStart(castPlayer: RemoteCastPlayer) {
            if (BitmovinCastManager.getInstance().showDialog()) {
                castPlayer.eventEmitter.dispatchEvent(PlayerEvent.CastStart())
            }
        }
    }
}
