package com.bitmovin.player.core.extensions

import androidx.media3.common.Timeline
import androidx.media3.exoplayer.source.MediaPeriod
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.upstream.Allocator

/**
 * Manages the media periods of a media source and allow for deferred preparation and loading of
 * those and also allows for lazy evaluation of the timeline for a period.
 *
 * @param mediaSource The underlying media source the periods are created from.
 * @param mediaSourceListener Listener to be notified about events of the managed periods.
 * @param eagerPrepare Whether head period should be force prepared immediately.
 */
internal class MediaPeriodManager(
    private val mediaSource: MediaSource,
    private val mediaSourceListener: MediaSourceListener,
    private val eagerPrepare: Boolean
) {

    /**
     * One DeferredMediaPeriod per period uid. It is created on first request and dropped on
     * release, so a later request for the same uid builds a fresh one.
     */
    private val periods = mutableMapOf<Any, DeferredMediaPeriod>()
    private var timeline: Timeline? = null

    /**
     * Called when the timeline changes. If it was previously non-existent or empty and [eagerPrepare]
     * is set, this prepares the [DeferredMediaPeriod] for the head position in the timeline, aka first period.
     */
    fun onTimelineChanged(timeline: Timeline) {
        val previousTimeline = this.timeline
        this.timeline = timeline

        // Only the change from no timeline, or an empty one, triggers preparation. Later updates
        // just replace the stored timeline.
        if (timeline.periodCount > 0 && (previousTimeline == null || previousTimeline.periodCount == 0)) {
            prepareFirstPeriod()
        }
    }

    @Synchronized
    fun createPeriod(id: MediaSource.MediaPeriodId, allocator: Allocator, startPositionUs: Long) {
        // Reuses the deferred period stored for this uid. A head period that was prepared eagerly
        // is handed to the player instead of being created a second time.
        getOrCreatePeriod(id.periodUid)
            .createPeriod(id, allocator, startPositionUs)
    }

    fun getPeriod(id: MediaSource.MediaPeriodId) =
        getOrCreatePeriod(id.periodUid)

    @Synchronized
    fun releasePeriod(mediaPeriod: MediaPeriod) {
        // The source gets back the period it created itself, not the wrapper around it.
        mediaSource.releasePeriod(unwrapMediaPeriod(mediaPeriod))
        if (mediaPeriod is DeferredMediaPeriod) {
            periods.remove(mediaPeriod.id.periodUid)
        }
    }

    private fun getPeriodForIndex(periodIndex: Int): DeferredMediaPeriod {
        // Throws IllegalStateException if called before the first onTimelineChanged.
        val timeline = timeline ?: error("Can not create a period for index, if no timeline is known")
        val periodUid = timeline.getUidOfPeriod(periodIndex)
        return getOrCreatePeriod(periodUid)
    }

    @Synchronized
    private fun getOrCreatePeriod(periodUid: Any): DeferredMediaPeriod {
        return periods.getOrPut(periodUid) {
            createMediaPeriod(
                mediaSource,
                periodUid,
                onMediaPeriodSet = { mediaSourceListener.onMediaPeriodSet(periodUid, it) },
                onContinueLoading = { mediaSourceListener.onContinueLoading() },
                onTracksSelected = { mediaSourceListener.onTracksSelected(periodUid, it) },
            )
        }
    }

    @Synchronized
    private fun prepareFirstPeriod() {
        // With eagerPrepare off, nothing is prepared here.
        if(!eagerPrepare) return

        // Index 0 is the head of the timeline.
        val defaultPeriod = getPeriodForIndex(0)
        defaultPeriod.prepare()
    }
}
