/*
 * Builds a PreparationTrackingMediaPeriod from the four arguments as given; the allocator gets its
 * real target only when initializeAllocator is called on the result.
 */
package com.bitmovin.player.exoplayer.source

import com.bitmovin.player.exoplayer.upstream.DelegatingAllocator
import com.google.android.exoplayer2.source.MediaPeriod
import com.google.android.exoplayer2.source.MediaSource

object PreparationTrackingFactory {
    fun create(
        mediaPeriod: MediaPeriod,
        lateinitAllocator: DelegatingAllocator,
        internalMediaPeriodId: MediaSource.MediaPeriodId,
        onInternallyPrepared: (MediaPeriod) -> Unit
        ) =
        PreparationTrackingMediaPeriod(mediaPeriod, lateinitAllocator, internalMediaPeriodId, onInternallyPrepared)
}
