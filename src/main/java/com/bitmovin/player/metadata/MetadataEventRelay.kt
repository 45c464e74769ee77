/*
 * Relays timed metadata to the player's event emitter, emitting from coroutines on a main scope.
 * onMetadataDecoded records each object's decode time in timestamps and emits a parsed source
 * event unless the current source's manifest metadata already holds an equal one. onMetadata later
 * turns an object into a player event, stamped with the recorded time or, if none, the latency
 * controller's current time. clear() empties the shared map, and dispose() cancels the scope.
 */
package com.bitmovin.player.metadata

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.core.SourceDisposable
import com.bitmovin.player.core.state.PlayerStateStore2
import com.bitmovin.player.core.state.SourceStore
import com.bitmovin.player.core.time.LatencyController
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.util.ScopeProvider
import com.google.android.exoplayer2.Player
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import v4.a_2

internal class MetadataEventRelay(
        scopeProvider: ScopeProvider,
        private val store: PlayerStateStore2,
        private val eventEmitter: EventEmitter2,
        private val timeService: LatencyController
) : TimedMetadataListener, Player.Listener, SourceDisposable {

    private val scope = scopeProvider.createMainScope()

    // Decoded metadata mapped to the time it was decoded at
    private val timestamps = mutableMapOf<a_2, Double>()

    /**
     * Read fresh from the session on each access.
     */
    private val sourceId: String?
        get() = store.connection.session.value

    /**
     * Evaluated inside the launched block, so the check sees the manifest metadata as it is when
     * the coroutine runs.
     */
    private val parsedMetadata: HashSet<SourceEvent.MetadataParsed>
        get() {
            val sourceStore = store.find<SourceStore>(sourceId!!)
            return sourceStore.manifestMetadata.value
        }

    fun clear() {
        timestamps.clear()
    }

    override fun dispose() {
        scope.cancel()
    }

    override fun onMetadata(exoMetadata: a_2) {
        // Objects whose f() is zero produce no event.
        if (exoMetadata.f() == 0) {
            return
        }

        val event = MetadataEvents.toPlayerEvent(exoMetadata, getMetadataTime(exoMetadata))
        scope.launch {
            eventEmitter.emit(event)
        }
    }

    override fun onMetadataDecoded(metadata: a_2, time: Double) {
        if (metadata.f() == 0) {
            return
        }

        // Keyed by the object itself, so a later onMetadata with an equal object gets this time.
        timestamps[metadata] = time
        val parsedEvent = MetadataEvents.toSourceEvent(metadata, time)

        scope.launch {
            if (parsedEvent !in parsedMetadata) {
                eventEmitter.emit(parsedEvent)
            }
        }
    }

    private fun getMetadataTime(metadata: a_2): Double {
        // Falls back to the current time when no decode time was recorded.
        return timestamps[metadata] ?: timeService.currentTime
    }
}
