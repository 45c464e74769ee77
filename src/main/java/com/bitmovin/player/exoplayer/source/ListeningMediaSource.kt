/*
 * Wraps one child media source as a composite source. ExoPlayer's preparation, timeline, period
 * and release calls pass through to the child, and each is reported to a SourceListener. The
 * parent's timeline is always the child's latest one.
 */
package com.bitmovin.player.exoplayer.source

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.CompositeMediaSource
import com.google.android.exoplayer2.source.MediaPeriod
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.Allocator
import com.google.android.exoplayer2.upstream.TransferListener

/**
 * Plays [mediaSource] unchanged and reports its life to the source's [listener]: periods created
 * and released, timelines refreshed and the source released.
 */
internal class ListeningMediaSource(
    private val mediaSource: MediaSource,
    private val listener: SourceListener,
) : CompositeMediaSource<Void?>() {

    override fun getMediaItem(): MediaItem = mediaSource.mediaItem

    override fun prepareSourceInternal(mediaTransferListener: TransferListener?) {
        // The superclass step must come first, since the composite base sets up the state it needs
        // to prepare children.
        super.prepareSourceInternal(mediaTransferListener)
        // A null id suffices because there is only one child; the same null returns in
        // onChildSourceInfoRefreshed.
        prepareChildSource(null, mediaSource)
    }

    override fun onChildSourceInfoRefreshed(id: Void?, mediaSource: MediaSource, timeline: Timeline) {
        // The timeline is published before the listener hears of it, so the listener already sees
        // this source refreshed.
        refreshSourceInfo(timeline)
        listener.onSourceInfoRefreshed(this, timeline)
    }

    /**
     * The listener is told only after the child created the period; if creation throws, no
     * callback is made.
     */
    override fun createPeriod(id: MediaSource.MediaPeriodId, allocator: Allocator, startPositionUs: Long): MediaPeriod =
        mediaSource.createPeriod(id, allocator, startPositionUs).also { listener.onMediaPeriodCreated(this) }

    override fun releasePeriod(mediaPeriod: MediaPeriod) {
        // The child releases the period before the listener is told.
        mediaSource.releasePeriod(mediaPeriod)
        listener.onMediaPeriodReleased(mediaPeriod)
    }

    override fun releaseSourceInternal() {
        // The base releases the child first, so the listener hears of the release afterwards.
        super.releaseSourceInternal()
        listener.onSourceReleased(this)
    }
}
