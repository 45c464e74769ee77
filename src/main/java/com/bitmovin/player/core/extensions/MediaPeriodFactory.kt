/*
 * Wraps a real media period in a deferred one and can unwrap it again. createMediaPeriod asks the
 * media source for a period, using a new PeriodAllocator and start position 0, then passes it with
 * the callbacks to DeferredMediaPeriodFactory. unwrapMediaPeriod returns the inner period of a
 * DeferredMediaPeriodWrapper, so the source can release the period it created.
 */
package com.bitmovin.player.core.extensions

import androidx.media3.exoplayer.source.MediaPeriod
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.trackselection.z_2
import com.bitmovin.player.core.upstream.PeriodAllocator

internal fun createMediaPeriod(
    mediaSource: MediaSource,
    periodUid: Any,
    onMediaPeriodSet: (MediaPeriod) -> Unit,
    onContinueLoading: () -> Unit,
    onTracksSelected: (Array<z_2>) -> Unit,
): DeferredMediaPeriod = createWrappedPeriod(mediaSource, periodUid, onMediaPeriodSet, onContinueLoading, onTracksSelected)

internal fun unwrapMediaPeriod(mediaPeriod: MediaPeriod): MediaPeriod = unwrapDeferredPeriod(mediaPeriod)

/**
 * Any other period, including one that is already unwrapped, is returned unchanged.
 */
private fun unwrapDeferredPeriod(mediaPeriod: MediaPeriod) = when (mediaPeriod) {
    is DeferredMediaPeriodWrapper -> mediaPeriod.mediaPeriod
    else -> mediaPeriod
}

private fun createWrappedPeriod(
    mediaSource: MediaSource,
    periodUid: Any,
    onMediaPeriodSet: (MediaPeriod) -> Unit,
    onContinueLoading: () -> Unit,
    onTracksSelected: (Array<z_2>) -> Unit,
): DeferredMediaPeriod {
    // The id carries only the period uid.
    val id = MediaSource.MediaPeriodId(periodUid)
    val allocator = PeriodAllocator()

    val mediaPeriod = mediaSource.createPeriod(id, allocator, 0 /* startPositionUs */)
    return DeferredMediaPeriodFactory.create(mediaPeriod, allocator, id, onMediaPeriodSet, onContinueLoading, onTracksSelected)
}
