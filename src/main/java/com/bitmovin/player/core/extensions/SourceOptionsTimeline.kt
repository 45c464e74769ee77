/*
 * Wraps a timeline so that SourceOptionsUtils.applySourceOptions adjusts each window it returns,
 * using the given SourceOptions. Periods and all other queries pass through ForwardingTimeline
 * unchanged.
 */
package com.bitmovin.player.core.extensions

import androidx.media3.common.Timeline
import androidx.media3.exoplayer.source.ForwardingTimeline
import com.bitmovin.player.api.source.SourceOptions

internal class SourceOptionsTimeline(timeline: Timeline, private val sourceOptions: SourceOptions):
    ForwardingTimeline(timeline) {
    override fun getWindow(windowIndex: Int, window: Timeline.Window, defaultPositionProjectionUs: Long): Timeline.Window {
        return super.getWindow(windowIndex, window, defaultPositionProjectionUs)
            .run {
                // The result is discarded and the same window object is returned, so any change
                // must be made in place.
                SourceOptionsUtils.applySourceOptions(windowIndex, this, sourceOptions)
                this
            }
    }
}
