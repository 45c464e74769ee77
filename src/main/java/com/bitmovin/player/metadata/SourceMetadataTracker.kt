/*
 * Turns the DASH manifest event streams of one source into metadata events. Only on a timeline
 * change caused by a source update, and only while the source is not unloaded, does it find this
 * source's window and take its DASH manifest. It then converts every event message in every period
 * into a MetadataParsed event stamped with its timeline time. Events missing from the store's set
 * of manifest metadata are emitted. The store is updated only when the whole set differs, so
 * repeated manifest refreshes neither re-emit nor re-dispatch known events. The listener is added
 * on construction and is removed only by dispose.
 */
package com.bitmovin.player.metadata

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.metadata.Metadata
import com.bitmovin.player.api.metadata.emsg.EventMessage
import com.bitmovin.player.api.source.LoadingState
import com.bitmovin.player.core.SourceDisposable
import com.bitmovin.player.core.state.SourceAction
import com.bitmovin.player.core.state.UserStateStore
import com.bitmovin.player.event.PlayerEventBus
import com.bitmovin.player.exoplayer.PlayerEngine
import com.bitmovin.player.exoplayer.getWindowForSource
import com.bitmovin.player.util.millisToSeconds
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import com.google.android.exoplayer2.source.dash.manifest.Period

internal class SourceMetadataTracker(
    private val sourceId: String,
    private val store: UserStateStore,
    private val eventEmitter: PlayerEventBus,
    private val exoPlayer: PlayerEngine,
) : SourceDisposable {

    private val playerListener = object : Player.Listener {
        override fun onTimelineChanged(timeline: Timeline, @Player.TimelineChangeReason reason: Int) {
            // Any reason other than a source update is ignored.
            if (reason != Player.TIMELINE_CHANGE_REASON_SOURCE_UPDATE || isSourceUnloaded) {
                return
            }

            val window = timeline.getWindowForSource(sourceId)
            // Stops when the source has no window in the timeline or its manifest is not a DASH
            // manifest.
            val manifest = window?.manifest as? DashManifest ?: return

            parseEmsgEvents(manifest)
        }
    }

    init {
        exoPlayer.addPlayerListener(playerListener)
    }

    private val isSourceUnloaded: Boolean
        get() = store.user.loadingState.value == LoadingState.Unloaded

    override fun dispose() {
        exoPlayer.removePlayerListener(playerListener)
    }

    private fun parseEmsgEvents(manifest: DashManifest) {
        // Snapshot of the set from the previous pass, used both to skip re-emitting and to detect
        // a change.
        val existingMetadataParsedEvents = store.user.manifestMetadata.value
        val updatedMetadataParsedEvents = hashSetOf<SourceEvent.MetadataParsed>()
        manifest.getPeriods().forEach { period ->
            period.eventStreams.forEach { eventStream ->
                eventStream.presentationTimesUs.zip(eventStream.events).forEach { (periodTimeUs, eventMessage) ->
                    val timelineTimeSeconds = periodTimeUs / 1000L + period.startMs
                    // The presentation time is converted from microseconds to milliseconds with
                    // integer division and offset by the period start. For example, 2_500_000 µs
                    // in a period starting at 10_000 ms gives 12_500 ms, stored as 12.5 s.
                    val metadata = Metadata(
                        listOf(eventMessage.toEventMessage()),
                        timelineTimeSeconds.millisToSeconds(),
                    )
                    val metadataParsedEvent = SourceEvent.MetadataParsed(metadata, "EMSG")
                    updatedMetadataParsedEvents += metadataParsedEvent

                    // Known events are detected through MetadataParsed equality, so only new ones
                    // reach listeners.
                    if (!existingMetadataParsedEvents.contains(metadataParsedEvent)) {
                        eventEmitter.emit(metadataParsedEvent)
                    }
                }
            }
        }

        // Removed events also count as a change, so the stored set can shrink as well as grow.
        if (existingMetadataParsedEvents.isMetadataChanged(updatedMetadataParsedEvents)) {
            store.dispatch(
                SourceAction.SetManifestMetadata(
                    sourceId = sourceId,
                    metadata = updatedMetadataParsedEvents,
                ),
            )
        }
    }
}

/**
 * DashManifest exposes periods only by count and index, so they are copied into a list for
 * iteration.
 */
private fun DashManifest.getPeriods(): List<Period> {
    val count = periodCount
    return ArrayList<Period>(count)
        .also { periodList ->
            repeat(count) {
                periodList.add(getPeriod(it))
            }
        }
}

private fun HashSet<SourceEvent.MetadataParsed>.isMetadataChanged(
    updatedMetadata: HashSet<SourceEvent.MetadataParsed>
): Boolean {
    // Equal sizes plus containment mean identical sets. {A, B} against {A, C} passes the size
    // check but fails containsAll.
    return size != updatedMetadata.size || !containsAll(updatedMetadata)
}

/**
 * Maps an ExoPlayer emsg message onto the player API type, carrying each field over unchanged
 * except the duration.
 */
fun com.google.android.exoplayer2.metadata.emsg.EventMessage.toEventMessage(): EventMessage = EventMessage(
    schemeIdUri,
    value,
    // An unset time value is passed on as null
    if (durationMs == -9223372036854775807L) null else durationMs,
    id,
    messageData,
)
