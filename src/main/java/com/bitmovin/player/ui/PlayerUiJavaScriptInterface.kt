/*
 * Connects a web player UI in an Android WebView to the native Player. Methods marked
 * @JavascriptInterface are callable from JavaScript: they forward commands to the player, cast or
 * UI APIs, or return values, with objects returned as JSON strings. While the player is active, a
 * coroutine copies current time and buffer lengths into volatile fields every 100 ms, and the
 * timing getters read those fields instead of the player. Event handlers registered in init keep
 * duration and the live flag current. dispose must be called to unregister the handlers and cancel
 * the polling job and scope.
 */
package com.bitmovin.player.ui

import android.net.Uri
import android.webkit.JavascriptInterface

import com.bitmovin.player.api.Player
import com.bitmovin.player.api.buffer.BufferType
import com.bitmovin.player.api.casting.RemoteControlApi
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.MediaType
import com.bitmovin.player.api.source.LoadingState
import com.bitmovin.player.api.ui.UserInterfaceApi
import com.bitmovin.player.api.vr.orientation.Vector3
import com.bitmovin.player.api.vr.orientation.ViewingDirection
import com.bitmovin.player.core.SourceDisposable
import com.bitmovin.player.json.JsonConverterProvider
import com.bitmovin.player.util.ScopeProvider
import com.bitmovin.player.util.support.PlayerUtils
import com.bitmovin.player.util.support.withSpriteUri

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class PlayerUiJavaScriptInterface(
    private val player: Player,
    private val userInterface: UserInterfaceApi,
    private val playerUiListener: UiEventListener,
    private val cast: RemoteControlApi,
    scopeProvider: ScopeProvider,
) : UiEventListener, SourceDisposable {

    /**
     * Runs both the polling loop and the forwarded play, pause, seek and timeShift calls; once
     * dispose cancels it, later launches do not run.
     */
    private val scope = scopeProvider.createMainScope()
    /**
     * Holds at most one polling loop; startCachingTimingInformation cancels the previous job
     * first, so repeated Active events replace the loop instead of adding more.
     */
    private var cachingJob: Job? = null

    /**
     * Volatile because the polling coroutine and event handlers write these fields while the
     * JavaScript bridge, which Android calls on a thread other than the UI thread, reads them.
     */
    @Volatile private var currentTime = 0.0
    /**
     * Read from the player at construction, so getDuration and isLive have a value before any
     * event arrives.
     */
    @Volatile private var duration = player.duration
    @Volatile private var live = player.isLive
    @Volatile private var audioBufferLength = 0.0

    @Volatile private var videoBufferLength = 0.0

    /**
     * Restarts polling each time the player becomes active.
     */
    private val activeHandler: (Event) -> Unit = {
        startCachingTimingInformation()
    }

    /**
     * Stops polling and zeroes the timing values, then reads duration and live state again, since
     * they can change when the player becomes inactive.
     */
    private val inactiveHandler: (Event) -> Unit = {
        resetTimingInformation()
        duration = player.duration
        live = player.isLive
    }

    private val metadataHandler: (Event) -> Unit = {
        duration = player.duration
        live = player.isLive
    }

    /**
     * Cast time updates set currentTime at once instead of waiting for the next poll, then refresh
     * duration and live state by calling metadataHandler directly.
     */
    private val timeUpdateHandler: (Event) -> Unit = {
        currentTime = player.currentTime
        metadataHandler(it)
    }

    init {
        // Start caching timing information immediately if a source is present. Otherwise, wait until the player is active.
        if (player.source != null) {
            // The Active event can come before this object exists, so waiting for it could leave
            // the timing values at zero while a source is already loaded.
            startCachingTimingInformation()
        }

        player.on(PlayerEvent.Active::class, activeHandler)
        player.on(PlayerEvent.Inactive::class, inactiveHandler)
        player.on(SourceEvent.Loaded::class, metadataHandler)

        // These events only refresh the cached duration and live state.
        player.on(PlayerEvent.Ready::class, metadataHandler)
        player.on(PlayerEvent.PlaylistTransition::class, metadataHandler)
        player.on(SourceEvent.DurationChanged::class, metadataHandler)
        player.on(PlayerEvent.CastStopped::class, metadataHandler)
        player.on(PlayerEvent.AdBreakFinished::class, metadataHandler)
        player.on(PlayerEvent.CastTimeUpdated::class, timeUpdateHandler)
    }

    /**
     * The loop checks isActive, so cancel stops it at the next check or at delay. With
     * CACHING_JOB_FREQUENCY at 100 ms, the cached values are about ten reads per second and can
     * lag the player by up to 100 ms.
     */
    private fun startCachingTimingInformation() {
        cachingJob?.cancel()
        cachingJob = scope.launch {
            while (isActive) {
                currentTime = player.currentTime
                // Forward-duration level means the buffered media ahead of the playhead, read
                // separately for audio and for video.
                audioBufferLength = player.buffer.getLevel(BufferType.ForwardDuration, MediaType.Audio).level
                videoBufferLength = player.buffer.getLevel(BufferType.ForwardDuration, MediaType.Video).level

                delay(CACHING_JOB_FREQUENCY)
            }
        }
    }

    /**
     * Clearing the job reference as well as cancelling it leaves no stale job for the next
     * startCachingTimingInformation to cancel.
     */
    private fun resetTimingInformation() {
        cachingJob?.cancel()
        cachingJob = null

        currentTime = 0.0
        audioBufferLength = 0.0
        videoBufferLength = 0.0
    }

    @JavascriptInterface
    fun castStop() {
        cast.castStop()
    }

    @JavascriptInterface
    fun castVideo() {
        cast.castVideo()
    }

    @JavascriptInterface
    fun disableGyroscope() {
        player.vr.isGyroscopeEnabled = false
    }

    /**
     * Handlers are removed before the reset, so a late Active event cannot start a new polling job
     * after it; cancelling the scope last also stops any pending play, pause, seek or timeShift
     * launches.
     */
    override fun dispose() {
        player.off(activeHandler)
        player.off(inactiveHandler)
        player.off(metadataHandler)
        player.off(timeUpdateHandler)
        resetTimingInformation()
        scope.cancel()
    }

    @JavascriptInterface
    fun enableGyroscope() {
        player.vr.isGyroscopeEnabled = true
    }

    @JavascriptInterface
    fun enterFullscreen() {
        userInterface.enterFullscreen()
    }

    @JavascriptInterface
    fun enterPictureInPicture() {
        userInterface.enterPictureInPicture()
    }

    @JavascriptInterface
    fun exitFullscreen() {
        userInterface.exitFullscreen()
    }

    @JavascriptInterface
    fun exitPictureInPicture() {
        userInterface.exitPictureInPicture()
    }

    @JavascriptInterface
    fun getAudio(): String? = player.audio.toJson()

    @JavascriptInterface
    fun getAudioBufferLength(): Double = audioBufferLength

    @JavascriptInterface
    fun getAudioQuality(): String? = player.audioQuality.toJson()

    @JavascriptInterface
    fun getAvailableAudio(): String = player.availableAudio.toJson()

    @JavascriptInterface
    fun getAvailableAudioQualities(): String = player.availableAudioQualities.toJson()

    @JavascriptInterface
    fun getAvailableSubtitles(): String = player.availableSubtitles.toJson()

    @JavascriptInterface
    fun getAvailableVideoQualities(): String = player.availableVideoQualities.toJson()

    @JavascriptInterface
    fun getConfig(): String = player.config.toJson()

    /**
     * Returns the cached value from the last poll or cast update, 0.0 when inactive, not a fresh
     * read from the player.
     */
    @JavascriptInterface
    fun getCurrentTime(): Double = currentTime

    @JavascriptInterface
    fun getDroppedVideoFrames(): Int = player.droppedVideoFrames

    /**
     * Returns the cached duration, refreshed only by the registered events.
     */
    @JavascriptInterface
    fun getDuration(): Double = duration

    @JavascriptInterface
    fun getMaxTimeShift(): Double = player.maxTimeShift

    @JavascriptInterface
    fun getPlaybackAudioData(): String = player.playbackAudioData.toJson()

    @JavascriptInterface
    fun getPlaybackSpeed(): Float = player.playbackSpeed

    @JavascriptInterface
    fun getPlaybackVideoData(): String = player.playbackVideoData.toJson()

    /**
     * Returns null when there is no source or its loading state is anything other than Loaded, so
     * the UI never gets the config of a source that is still loading.
     */
    @JavascriptInterface
    fun getSource(): String? = player.source?.takeIf {
        it.loadingState == LoadingState.Loaded
    }?.config?.toJson()

    @JavascriptInterface
    fun getStereo(): Boolean = player.vr.isStereo

    @JavascriptInterface
    fun getSubtitle(): String? = player.subtitle.toJson()

    @JavascriptInterface
    fun getThumbnail(time: Double): String {
        var thumbnail = player.getThumbnail(time)

        // Line breaks in local file URIs are percent-encoded before the thumbnail is handed to the web UI.
        if (thumbnail != null && PlayerUtils.equalsNullSafe(thumbnail.uri.scheme, "file")) {
            thumbnail = thumbnail.withSpriteUri(
                imageUri = Uri.parse(thumbnail.uri.toString().replace("\n", "%0A")),
            )
        }

        return thumbnail.toJson()
    }

    @JavascriptInterface
    fun getTimeShift(): Double = player.timeShift

    @JavascriptInterface
    fun getVideoBufferLength(): Double = videoBufferLength

    @JavascriptInterface
    fun getVideoQuality(): String? = player.videoQuality.toJson()

    @JavascriptInterface
    fun getViewingDirection(): String? = player.vr.viewingDirection.toJson()

    @JavascriptInterface
    fun getViewingDirectionChangeEventInterval(): Double = player.vr.viewingDirectionChangeEventInterval

    @JavascriptInterface
    fun getViewingDirectionChangeThreshold(): Double = player.vr.viewingDirectionChangeThreshold

    @JavascriptInterface
    fun getVolume(): Int = player.volume

    @JavascriptInterface
    fun isCastAvailable(): Boolean = cast.isCastAvailable

    @JavascriptInterface
    fun isCasting(): Boolean = cast.isCasting

    @JavascriptInterface
    fun isFullscreen(): Boolean = userInterface.isFullscreen

    @JavascriptInterface
    fun isGyroscopeEnabled(): Boolean = player.vr.isGyroscopeEnabled

    /**
     * Cached like duration; it changes only on the events registered in init.
     */
    @JavascriptInterface
    fun isLive(): Boolean = live

    @JavascriptInterface
    fun isMuted(): Boolean = player.isMuted

    @JavascriptInterface
    fun isPaused(): Boolean = player.isPaused

    @JavascriptInterface
    fun isPictureInPicture(): Boolean = userInterface.isPictureInPicture

    @JavascriptInterface
    fun isPictureInPictureAvailable(): Boolean = userInterface.isPictureInPictureAvailable

    @JavascriptInterface
    fun isPlaying(): Boolean = player.isPlaying

    @JavascriptInterface
    fun isStalled(): Boolean = player.isStalled

    @JavascriptInterface
    fun moveViewingDirection(viewingDirection: String?) {
        // The JSON string from the web UI is deserialized into a Vector3 with the shared converter
        // before it reaches the VR API.
        val vector: Vector3 = JsonConverterProvider.getJsonConverter().fromJson(viewingDirection, Vector3::class.java)
        player.vr.moveViewingDirection(vector)
    }

    @JavascriptInterface
    fun mute() {
        player.mute()
    }

    /**
     * Called from JavaScript and forwarded to the listener passed to the constructor, which also
     * implements UiEventListener.
     */
    @JavascriptInterface
    override fun onUnsupportedUiVersionDetected() {
        playerUiListener.onUnsupportedUiVersionDetected()
    }

    /**
     * Launched on the scope, so the JavaScript call returns at once and the pause runs later on
     * the scope's dispatcher.
     */
    @JavascriptInterface
    fun pause() {
        scope.launch { player.pause() }
    }

    @JavascriptInterface
    fun play() {
        scope.launch { player.play() }
    }

    @JavascriptInterface
    fun seek(time: Double) {
        scope.launch { player.seek(time) }
    }

    @JavascriptInterface
    fun setAudio(trackId: String) {
        player.setAudio(trackId)
    }

    @JavascriptInterface
    fun setAudioQuality(qualityId: String) {
        player.setAudioQuality(qualityId)
    }

    @JavascriptInterface
    fun setPlaybackSpeed(playbackSpeed: Float) {
        player.playbackSpeed = playbackSpeed
    }

    @JavascriptInterface
    fun setStereo(stereo: Boolean) {
        player.vr.isStereo = stereo
    }

    @JavascriptInterface
    fun setSubtitle(trackId: String?) {
        player.setSubtitle(trackId)
    }

    @JavascriptInterface
    override fun setUiSizes(width: Double, height: Double) {
        playerUiListener.setUiSizes(width, height)
    }

    @JavascriptInterface
    fun setVideoQuality(qualityId: String) {
        player.setVideoQuality(qualityId)
    }

    @JavascriptInterface
    fun setViewingDirection(viewingDirection: String?) {
        // The JSON string is deserialized into a ViewingDirection, and the result is assigned as
        // the player's viewing direction.
        val direction = JsonConverterProvider.getJsonConverter().fromJson(viewingDirection, ViewingDirection::class.java)
        player.vr.viewingDirection = direction
    }

    @JavascriptInterface
    fun setViewingDirectionChangeEventInterval(interval: Double) {
        player.vr.viewingDirectionChangeEventInterval = interval
    }

    @JavascriptInterface
    fun setViewingDirectionChangeThreshold(threshold: Double) {
        player.vr.viewingDirectionChangeThreshold = threshold
    }

    @JavascriptInterface
    fun setVolume(volume: Int) {
        player.volume = volume
    }

    @JavascriptInterface
    fun timeShift(offset: Double) {
        // Like play, pause and seek, this is launched on the scope and does nothing once the scope
        // is cancelled.
        scope.launch { player.timeShift(offset) }
    }

    @JavascriptInterface
    override fun uiReady() {
        playerUiListener.uiReady()
    }

    @JavascriptInterface
    fun unmute() {
        player.unmute()
    }

    companion object {
        /**
         * 1000 ms / 10 gives a 100 ms pause between polling iterations.
         */
        private const val CACHING_JOB_FREQUENCY = 1000L / 10
    }
}
