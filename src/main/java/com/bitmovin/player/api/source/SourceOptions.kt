package com.bitmovin.player.api.source

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where playback of a source starts: [startOffset] seconds from the [startOffsetTimelineReference]
 * point. With no reference point, VoD counts from the start and live from the end.
 */
@Parcelize
data class SourceOptions(
    var startOffset: Double = 0.0,
    var startOffsetTimelineReference: TimelineReferencePoint? = null,
) : Parcelable
