/*
 * Wraps a MediaPeriod so it can be prepared early through prepareWrappedPeriod, before the player
 * calls prepare, while the wrapped period's own prepare runs at most once. The wrapper registers
 * itself as the wrapped period's callback. Its onPrepared notifies onInternallyPrepared, forwards
 * the event through callbackForwarder and then applies any pending seek. A later prepare call from
 * the player either seeks at once, if preparation is already done, or stores the position as a
 * pending seek. Every other MediaPeriod call passes straight to the wrapped period.
 */
package com.bitmovin.player.exoplayer.source

import com.bitmovin.player.exoplayer.upstream.DelegatingAllocator
import com.google.android.exoplayer2.ParserException
import com.google.android.exoplayer2.SeekParameters
import com.google.android.exoplayer2.source.MediaPeriod
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.SampleStream
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.upstream.Allocator

class PreparationTrackingMediaPeriod(
    private val mediaPeriod: MediaPeriod,
    private val allocator: DelegatingAllocator,
    val internalMediaPeriodId: MediaSource.MediaPeriodId,
    val onInternallyPrepared: (MediaPeriod) -> Unit
)
    : MediaPeriod, MediaPeriod.Callback, WrappedMediaSource {
    /**
     * Becomes true only at the end of onPrepared, after the pending seek has been applied.
     */
    private var prepared = false
    /**
     * Set once by prepareWrappedPeriod and never reset, so the wrapped period's prepare is called
     * at most once.
     */
    private var prepareRequested = false
    private var mediaPeriodId: MediaSource.MediaPeriodId? = null
    /**
     * Position to seek to when the wrapped period reports it is prepared; null means no seek.
     */
    private var pendingSeekPositionUs: Long? = null
    /**
     * Receives the player's callback in prepare, and passes the onPrepared and
     * onContinueLoadingRequested events on to it.
     */
    private val callbackForwarder = DeferredMediaPeriodCallback(this)

    override fun getSource(): MediaPeriod = mediaPeriod

    /**
     * Points the delegating allocator at the real allocator and records positionUs as the pending
     * seek. A later prepare call from the player can overwrite that position before onPrepared
     * uses it.
     */
    fun initializeAllocator(mediaPeriodId: MediaSource.MediaPeriodId, allocator: Allocator, positionUs: Long) {
        this.mediaPeriodId = mediaPeriodId
        this.allocator.allocator = allocator
        pendingSeekPositionUs = positionUs
    }

    /**
     * The order is owner notification, then the player's callback, then the pending seek, then the
     * prepared flag. For example, a pending value of 5_000_000 makes the wrapped period seek to 5
     * s.
     */
    override fun onPrepared(sourcePeriod: MediaPeriod) {
        synchronized(prepared) {
            onInternallyPrepared(getSource())
            callbackForwarder.onPrepared(sourcePeriod)
            pendingSeekPositionUs?.let { seekToUs(it) }
            pendingSeekPositionUs = null
            prepared = true
        }
    }

    /**
     * The positionUs of the first call is the one that counts; later calls do nothing. The default
     * of 0 starts preparation at the period start.
     */
    fun prepareWrappedPeriod(positionUs: Long = 0) = synchronized(prepared) {
        if (!prepareRequested) {
            prepareRequested = true
            getSource().prepare(this, positionUs)
        }
    }

    /**
     * Three cases. If the period is already prepared, it seeks now. If preparation was only
     * requested, the position is stored: prepareWrappedPeriod(0) followed by prepare(cb,
     * 10_000_000) makes onPrepared seek to 10 s. Otherwise it starts preparation at positionUs
     * itself.
     */
    override fun prepare(callback: MediaPeriod.Callback, positionUs: Long) {
        synchronized(prepared) {
            if (prepared) {
                seekToUs(positionUs)
                pendingSeekPositionUs = null
            } else if (prepareRequested) {
                // Track requested seek position and prepare only once
                pendingSeekPositionUs = positionUs
            } else {
                // Prepare the wrapped period at the requested position
                prepareWrappedPeriod(positionUs)
                pendingSeekPositionUs = null
            }
        }
        // Stored on every call, replacing any earlier callback.
        callbackForwarder.callback = callback
    }

    override fun onContinueLoadingRequested(source: MediaPeriod) {
        callbackForwarder.onContinueLoadingRequested(source)
    }

    override fun continueLoading(positionUs: Long): Boolean =
        mediaPeriod.continueLoading(positionUs)

    override fun discardBuffer(positionUs: Long, toKeyframe: Boolean) =
        mediaPeriod.discardBuffer(positionUs, toKeyframe)

    override fun getAdjustedSeekPositionUs(positionUs: Long, seekParameters: SeekParameters): Long =
        mediaPeriod.getAdjustedSeekPositionUs(positionUs, seekParameters)

    override fun getBufferStartPositionUs(): Long =
        mediaPeriod.bufferStartPositionUs

    override fun getBufferedPositionUs(): Long =
        mediaPeriod.bufferedPositionUs

    override fun getNextLoadPositionUs(): Long =
        mediaPeriod.nextLoadPositionUs

    override fun getTrackGroups(): TrackGroupArray =
        mediaPeriod.trackGroups

    override fun isLoading(): Boolean =
        mediaPeriod.isLoading

    @Throws(ParserException::class)
    override fun maybeThrowPrepareError() =
        mediaPeriod.maybeThrowPrepareError()

    override fun readDiscontinuity(): Long =
        mediaPeriod.readDiscontinuity()

    override fun reevaluateBuffer(positionUs: Long) =
        mediaPeriod.reevaluateBuffer(positionUs)

    /**
     * Also used for the pending seeks above, so it always acts on the wrapped period directly.
     */
    override fun seekToUs(positionUs: Long): Long =
        mediaPeriod.seekToUs(positionUs)

    override fun selectTracks(
        selections: Array<out ExoTrackSelection>,
        mayRetainStreamFlags: BooleanArray,
        streams: Array<out SampleStream>,
        streamResetFlags: BooleanArray,
        positionUs: Long
    ): Long = mediaPeriod.selectTracks(
        selections,
        mayRetainStreamFlags,
        streams,
        streamResetFlags,
        positionUs
    )
}
