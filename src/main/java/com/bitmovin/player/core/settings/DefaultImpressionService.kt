/*
 * Sends a license impression request when playback starts, using an atomic flag so that at most
 * one fresh request goes out until a player-active, playback-finished or playlist-transition event
 * clears the flag. Player events call trySend, which builds an ImpressionRequest and posts it as
 * JSON in a coroutine on the main scope. A GenericSourceError result emits an Impression event and
 * then replays stored timestamps. An IoSourceError, or any thrown exception, saves a timestamp in
 * SharedPreferences for a later retry. dispose cancels the scope and unregisters every listener,
 * after which the handlers return early.
 */
package com.bitmovin.player.core.settings

import android.annotation.SuppressLint
import android.content.SharedPreferences
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.on
import com.bitmovin.player.api.event.data.ImpressionData
import com.bitmovin.player.core.ContentType
import com.bitmovin.player.core.JsonPoster
import com.bitmovin.player.core.LicenseKeyHolder
import com.bitmovin.player.core.PlaylistState
import com.bitmovin.player.core.SourceError
import com.bitmovin.player.core.state.PlayerStateStore2
import com.bitmovin.player.core.state.connection.isConnectedOrConnecting
import com.bitmovin.player.core.state.playback.PlaybackState
import com.bitmovin.player.core.state.playback.isPlaybackActive
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.json.JsonConverterProvider
import com.bitmovin.player.util.ScopeProvider
import com.bitmovin.player.util.TimeProvider
import java.net.URL
import java.util.HashSet
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class DefaultImpressionService(
    scopeProvider: ScopeProvider,
    private val store: PlayerStateStore2,
    private val eventEmitter: EventEmitter2,
    private val licenseKeyHolder: LicenseKeyHolder,
    private val configService: PlaylistState,
    private val preferences: SharedPreferences,
    private val httpService: JsonPoster,
    private val timeProvider: TimeProvider
) : SettingsModule {
    /**
     * Posts run in this scope, so cancelling it in dispose drops any request still in flight.
     */
    private val scope = scopeProvider.createMainScope(null)
    /**
     * Set to true by the first trySend; only the reset handlers clear it again.
     */
    private val sendInProgress = AtomicBoolean()

    private var disposed = false

    init {
        sendInProgress.set(false)
        // Bound function references with the same receiver compare equal, so dispose can remove
        // these with fresh ::on references.
        eventEmitter.on(::onPlayerActive)
        eventEmitter.on(::onPlaying)
        eventEmitter.on(::onCastStopped)
        eventEmitter.on(::onAdStarted)
        eventEmitter.on(::onPlaybackFinished)
        eventEmitter.on(::onPlaylistTransition)
    }
    /**
     * Unlike the other handlers, this one clears the flag without checking disposed.
     */
    private fun onPlayerActive(event: PlayerEvent.Active) {
        sendInProgress.set(false)
    }

    private fun onPlaying(event: PlayerEvent.Playing) {
        if (disposed) return

        // While a remote connection is connected or connecting, local Playing events send nothing;
        // onCastStopped sends instead once playback returns locally.
        val state = store.session.remoteConnection.value
        if (state.isConnectedOrConnecting()) {
            return
        }

        trySend()
    }

    private fun onCastStopped(event: PlayerEvent.CastStopped) {
        if (disposed) return

        // For example, if casting stops while Playing or Stalled, a send is attempted; if Paused,
        // nothing is sent.
        val state = store.connection.playback.value
        if (state in listOf(PlaybackState.Stalled, PlaybackState.Playing)) {
            trySend()
        }
    }

    private fun onAdStarted(event: PlayerEvent.AdStarted) {
        if (disposed) return

        trySend()
    }

    private fun onPlaybackFinished(event: PlayerEvent.PlaybackFinished) {
        if (disposed) return

        sendInProgress.set(false)
    }

    private fun onPlaylistTransition(event: PlayerEvent.PlaylistTransition) {
        if (disposed) return

        // The flag is cleared before the check so the new source can send its own impression.
        sendInProgress.set(false)

        val state = store.connection.playback.value
        if (state.isPlaybackActive()) {
            // If the new source already started playback, trigger another request
            trySend()
        }
    }

    private fun trySend() {
        // Only the call that flips false to true goes on to send; concurrent and later calls
        // return here.
        if (!sendInProgress.compareAndSet(false, true)) {
            // Only send once until the flag is reset
            return
        }

        sendImpression(null, false)
    }

    @Synchronized
    private fun resendStoredImpressions() {
        // A missing key yields an empty set; the key is removed before resending so that failed
        // resends re-add only themselves.
        val timestamps = preferences.getStringSet(timestampsKey, HashSet())!!
        preferences.edit().remove(timestampsKey).apply()
        // Resends keep their stored time and skip the Impression event.
        timestamps.forEach { sendImpression(it.toLong(), true) }
    }

    override fun dispose() {
        scope.cancel()
        eventEmitter.off(::onPlayerActive)
        eventEmitter.off(::onPlaying)
        eventEmitter.off(::onCastStopped)
        eventEmitter.off(::onAdStarted)
        eventEmitter.off(::onPlaybackFinished)
        eventEmitter.off(::onPlaylistTransition)
        disposed = true
    }

    private fun reportImpression(request: ImpressionRequest) {
        if (disposed) {
            return
        }

        if (!request.skipReport) {
            val data = ImpressionData(
                version = request.version,
                domain = request.domain,
                key = request.key,
                platform = request.platform,
            )
            eventEmitter.emit(PlayerEvent.Impression(data))
        }

        // A successful resend also lands here and reads the set again, which holds only entries
        // added since.
        resendStoredImpressions()
    }

    private fun sendImpression(timestamp: Long?, skipReport: Boolean) {
        val request =
            ImpressionRequest(
                version = configService.userAgent,
                domain = configService.streamType,
                key = licenseKeyHolder.licenseKey,
                timestamp = timestamp,
                platform = configService.licenseKey,
                skipReport = skipReport,
            )

        scope.launch {
            val result = runCatching {
                // The system property, when set, overrides the default endpoint.
                val url = URL(System.getProperty("player.impressionUrl") ?: impressionUrl)
                val json = JsonConverterProvider.instance.toJson(request)
                httpService.post(url, ContentType.Json, body = json)
            }.getOrElse { exception ->
                logger.error("Could not send impression request. Cause: ", exception)
                // Thrown exceptions are mapped to IoSourceError so the attempt is stored for
                // retry.
                SourceError.IoSourceError()
            }

            // Other result types neither report nor store.
            if (result is SourceError.GenericSourceError) {
                reportImpression(request)
            } else if (result is SourceError.IoSourceError) {
                // if the request fails, store the timestamp to retry later
                storeTimestamp(request)
            }
        }
    }

    private fun storeTimestamp(request: ImpressionRequest) {
        // A fresh request has a null timestamp, so the current time is used; a resend with 42
        // keeps 42; zero or negative values fall back to now.
        val timestamp = request.timestamp?.takeIf { it > 0L } ?: timeProvider.currentTime
        addTimestamp(timestamp)
    }

    @SuppressLint("ApplySharedPref")
    @Synchronized
    private fun addTimestamp(timestamp: Long) {
        val timestamps = preferences.getStringSet(timestampsKey, HashSet())!!
        // The set keeps only unique strings, so two failures in the same millisecond store one
        // entry.
        val newTimestamps = timestamps.plus(timestamp.toString())
        // commit writes synchronously, so the set is saved before the lock is released.
        preferences.edit().putStringSet(timestampsKey, newTimestamps).commit()
    }

    private companion object {
        const val impressionUrl = "https://license-server.example/impression"
        const val timestampsKey = "timestamps"
    }
}
