/*
 * Builds subtitle sources that behave like SingleSampleMediaSource, except that each period they
 * create is an ErrorFilteringMediaSource built from the source's own data spec, format, duration
 * and error settings. The nested Factory hands its configured track id, error policy,
 * end-of-stream flag and tag to the constructor, so sources made through it get this period
 * override.
 */
package com.bitmovin.player.exoplayer

import com.bitmovin.player.exoplayer.source.ErrorFilteringMediaSource
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.SingleSampleMediaSource
import com.google.android.exoplayer2.upstream.Allocator
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy

class SubtitleMediaSource(trackId: String?, subtitle: MediaItem.Subtitle, dataSourceFactory: DataSource.Factory, durationUs: Long,
                          loadErrorHandlingPolicy: LoadErrorHandlingPolicy, treatLoadErrorsAsEndOfStream: Boolean, tag: Any?)
    : SingleSampleMediaSource(trackId, subtitle, dataSourceFactory, durationUs, loadErrorHandlingPolicy,
        treatLoadErrorsAsEndOfStream, tag) {
    override fun getInitialTimeline(): Timeline? {
        return super.getInitialTimeline()
    }

    override fun isSingleWindow(): Boolean {
        return super.isSingleWindow()
    }

    /**
     * Events from the period go to a dispatcher bound to id, while its media comes from the one
     * data spec and format that every period of this source shares.
     */
    override fun createPeriod(id: MediaSource.MediaPeriodId, allocator: Allocator, startPositionUs: Long): ErrorFilteringMediaSource {
        return ErrorFilteringMediaSource(dataSpec, dataSourceFactory, transferListener, format, durationUs,
                loadErrorHandlingPolicy, createEventDispatcher(id), treatLoadErrorsAsEndOfStream)
    }

    class Factory constructor(dataSourceFactory: DataSource.Factory)
        : SingleSampleMediaSource.Factory(dataSourceFactory) {
        /**
         * The inherited factory's settings are read when this runs, so its setters must be called
         * before a source is created.
         */
        override fun createMediaSource(subtitle: MediaItem.Subtitle, durationUs: Long): SubtitleMediaSource {
            return SubtitleMediaSource(trackId, subtitle, dataSourceFactory, durationUs, loadErrorHandlingPolicy,
                    treatLoadErrorsAsEndOfStream, tag)
        }
    }
}
