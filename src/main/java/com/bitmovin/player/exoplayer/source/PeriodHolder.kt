package com.bitmovin.player.exoplayer.source

import com.google.android.exoplayer2.source.MediaPeriod
import com.google.android.exoplayer2.source.MediaSource

/**
 * Holder class of a [PreparationTrackingMediaPeriod] to carry extra information such as
 * a callback when the MediaPeriod becomes prepared.
 */
internal data class PeriodHolder(
    val period: PreparationTrackingMediaPeriod,
    var onPreparedCallback: ((MediaPeriod) -> Unit)? = null,
    var externalId: MediaSource.MediaPeriodId? = null,
)
