/*
 * Loads a list of sources onto a connected cast receiver as one queue, and sends each loaded
 * source's subtitle tracks to the receiver. The constructor subscribes onSourceLoaded to
 * SourceLoaded events, and init() registers the same handler again through subscribeAll.
 * loadMediaQueue checks the session, then runs on the main scope. There it cancels any load still
 * in flight and skips the load when the receiver already holds an equal queue. Otherwise it sends
 * a request whose custom data lists the event names to forward. pendingResult and pendingUrl are
 * reset at the start of every load and again when a load fails.
 */
package com.bitmovin.player.casting

import com.bitmovin.player.api.casting.RemoteControlConfig
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.casting.data.EventForwardingData
import com.bitmovin.player.casting.data.message.CastRegistry
import com.bitmovin.player.core.InternalSource
import com.bitmovin.player.core.SourceRegistry
import com.bitmovin.player.event.PrivateCastSourceEvent
import com.bitmovin.player.util.PlayerComponentFactory
import com.bitmovin.player.util.ScopeProvider
import com.bitmovin.player.util.doubleSecondsToMillis
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.api.PendingResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

internal class CastMediaLoader(
    private val castMessagingService: CastEventListener,
    private val dependencyCreator: PlayerComponentFactory,
    private val scopeProvider: ScopeProvider,
    private val sourceProvider: SourceRegistry,
) {
    /**
     * Every load runs on this main scope, so the cancel, the compare and the load request of one
     * call happen in that order.
     */
    private val scope: CoroutineScope = scopeProvider.createMainScope("CastMediaLoader")
    private var pendingUrl: String? = null
    /**
     * Holds the receiver's answer to the latest load so that the next call to loadMediaQueue can
     * cancel it.
     */
    private var pendingResult: PendingResult<RemoteMediaClient.MediaChannelResult>? = null

    init {
        // The subscription is made during construction, so subtitles are forwarded even if init()
        // is never called.
        subscribeToSourceLoaded()
    }

    /**
     * This is rebuilt on each read from the registry's current event-descriptor keys.
     */
    private val eventForwardJson: JSONObject
        get() = EventForwardingData(CastRegistry.eventDescriptors.keys.toTypedArray()).toJson()

    private fun registerSourceLoadedForwarder() {
        castMessagingService.subscribeAll(::onSourceLoaded)
    }

    private fun subscribeToSourceLoaded() {
        castMessagingService.subscribe(PrivateCastSourceEvent.SourceLoaded::class, ::onSourceLoaded)
    }

    private fun onSourceLoaded(event: PrivateCastSourceEvent.SourceLoaded) {
        // Only the first registered source whose URL equals the new manifest is used; if none
        // matches, no subtitles are sent.
        sourceProvider.sources.firstOrNull { it.config.url == event.newManifest }
            ?.let { source -> addSubtitles(source.config.subtitleTracks) }
    }

    fun init() = registerSourceLoadedForwarder()

    private fun addSubtitles(subtitleTracks: List<SubtitleTrack>) {
        // Sends one remote call per track, in list order; an empty list sends nothing.
        subtitleTracks.forEach { track ->
            castMessagingService.sendRemoteCall("addSubtitle", track)
        }
    }

    fun loadMediaQueue(
        castSession: CastSession?,
        sources: List<InternalSource>,
        remoteControlConfig: RemoteControlConfig,
        autoplay: Boolean,
        playbackRate: Double,
        startIndex: Int = 0,
        startOffset: Double?,
        forceLoad: Boolean = false,
    ) {
        // The controller is created before the session check, so it is built even when the call
        // returns early.
        val castSessionController =
            dependencyCreator.createCastSessionController(sources, remoteControlConfig)
        // Without a connected session nothing is sent, and any earlier pending load is left as it
        // is.
        if (castSession == null || !castSession.isConnected) return

        val queueMode = CastQueueMode.V3

        scope.launch {
            pendingResult?.cancel()
            pendingUrl = null
            pendingResult = null

            // If the session has no remote client, the load ends with the pending state already
            // cleared.
            val remoteMediaClient: RemoteMediaClient = castSession.remoteMediaClient ?: return@launch

            // Unless forced, skip loading when the receiver already holds an equal queue.
            if (!forceLoad && hasEqualMediaQueue(
                    remoteMediaClient,
                    castSessionController,
                    queueMode,
                    dependencyCreator,
                    scopeProvider,
                )
            ) {
                return@launch
            }

            val request = MediaLoadRequestData.Builder()
                .setQueueData(castSessionController.buildMediaQueueData(queueMode, startIndex))
                .setPlaybackRate(playbackRate)
                .setAutoplay(autoplay)
                .setCustomData(eventForwardJson)
                .apply {
                    // The current time is set only when an offset is given; otherwise it is left
                    // unset in the request.
                    startOffset?.let { setCurrentTime(doubleSecondsToMillis(it)) }
                }
                .build()

            pendingResult = remoteMediaClient.load(request).apply {
                setResultCallback { result ->
                    if (!result.status.isSuccess) {
                        pendingUrl = null
                        pendingResult = null
                    }
                }
            }
        }
    }
}
