/*
 * Keeps fixed lists of player and source event classes, a lazily created logger, and helpers that
 * turn an event into a handler method name and check URL syntax. The object holds no mutable
 * state: both lists are built once and returned as the same instances on every call, and the
 * logger is created on the first call to getLogger.
 */
package com.bitmovin.player.ui

import android.webkit.URLUtil
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import kotlin.reflect.KClass
import ve.Logger
import ve.LoggerFactory

internal object PlayerEventHelper {

    /**
     * Named after UiController rather than this object, so its output is grouped under that class.
     */
    private val logger: Logger by lazy { LoggerFactory.getLogger(UiController::class.java) }

    /**
     * Fullscreen and picture-in-picture events; none of these five also appear in allEventTypes.
     */
    private val playerEventTypes: List<KClass<out PlayerEvent>> = listOf(
        PlayerEvent.FullscreenEnabled::class,
        PlayerEvent.FullscreenDisabled::class,
        PlayerEvent.PictureInPictureAvailabilityChanged::class,
        PlayerEvent.FullscreenEnter::class,
        PlayerEvent.FullscreenExit::class,
    )

    /**
     * The element type is Event because the list mixes PlayerEvent and SourceEvent classes.
     */
    private val allEventTypes: List<KClass<out Event>> = listOf(
        PlayerEvent.Play::class,
        PlayerEvent.Paused::class,
        PlayerEvent.StallStarted::class,
        PlayerEvent.StallEnded::class,
        PlayerEvent.PlaybackFinished::class,
        PlayerEvent.Seek::class,
        PlayerEvent.Seeked::class,
        PlayerEvent.TimeChanged::class,
        PlayerEvent.CastStart::class,
        PlayerEvent.CastTimeUpdated::class,
        PlayerEvent.CastAvailable::class,
        PlayerEvent.CastPaused::class,
        PlayerEvent.CastPlaying::class,
        PlayerEvent.CastPlaybackFinished::class,
        PlayerEvent.Error::class,
        SourceEvent.Error::class,
        PlayerEvent.CueEnter::class,
        PlayerEvent.CueExit::class,
        SourceEvent.Load::class,
        SourceEvent.Loaded::class,
        SourceEvent.Unloaded::class,
        PlayerEvent.TimeShifted::class,
        PlayerEvent.TimeShift::class,
        PlayerEvent.DvrWindowExceeded::class,
        PlayerEvent.Muted::class,
        PlayerEvent.Unmuted::class,
        SourceEvent.SubtitleAdded::class,
        SourceEvent.SubtitleChanged::class,
        SourceEvent.SubtitleRemoved::class,
        PlayerEvent.AdStarted::class,
        SourceEvent.AudioAdded::class,
        PlayerEvent.AdSkipped::class,
        PlayerEvent.AdError::class,
        PlayerEvent.AdFinished::class,
        PlayerEvent.AdClicked::class,
        PlayerEvent.AdScheduled::class,
        SourceEvent.VideoDownloadQualityChanged::class,
        PlayerEvent.VideoPlaybackQualityChanged::class,
        SourceEvent.VideoQualityChanged::class,
        SourceEvent.AudioQualityChanged::class,
        SourceEvent.AudioDownloadQualityChanged::class,
        PlayerEvent.AudioPlaybackQualityChanged::class,
        SourceEvent.AudioChanged::class,
        SourceEvent.AudioRemoved::class,
        PlayerEvent.VrStereoChanged::class,
        PlayerEvent.VrViewingDirectionChanged::class,
        PlayerEvent.VrViewingDirectionChange::class,
        PlayerEvent.Ready::class,
        PlayerEvent.Playing::class,
        PlayerEvent.PlaylistTransition::class,
    )

    fun getAllEventTypes(): List<KClass<out Event>> = allEventTypes

    fun getPlayerEventTypes(): List<KClass<out PlayerEvent>> = playerEventTypes

    fun getLogger(): Logger = logger

    /**
     * Matches the exact runtime class, so a subclass of a listed event falls to the else branch.
     * PlayerEvent.Error and SourceEvent.Error share the simple name Error and would both become
     * onError, so each error, and the two source load events, get explicit names. Any other class
     * yields on plus its simple name: PlayerEvent.Paused gives onPaused. The !! throws when the
     * class has no simple name, as with an anonymous class.
     */
    fun getEventHandlerName(event: Event): String =
        when (event::class) {
            PlayerEvent.Error::class -> "onPlayerError"
            SourceEvent.Error::class -> "onSourceError"
            SourceEvent.Load::class -> "onSourceLoad"
            SourceEvent.Loaded::class -> "onSourceLoaded"
            else -> "on${event::class.simpleName!!}"
        }

    /**
     * Delegates to Android's URLUtil, a check on the string alone with no network access.
     */
    fun isValidUrl(url: String): Boolean = URLUtil.isValidUrl(url)
}
