package com.bitmovin.player.core.extensions

import androidx.media3.exoplayer.source.MediaPeriod

/**
 * Records onPrepared and onContinueLoadingRequested until a callback is set, then replays them. It
 * always reports the wrapped mediaPeriod, not the source argument.
 */
internal class DeferredMediaPeriodCallback(
    private val mediaPeriod: MediaPeriod
) : MediaPeriod.Callback {

    private var callback: MediaPeriod.Callback? = null

    /** Whether [onPrepared] has been called. */
    private var prepared = false

    /** Whether [callback] has been set. */
    private var hasCallback = false

    /** Whether [onContinueLoadingRequested] has been called. */
    private var continueLoadingRequested = false

    override fun onContinueLoadingRequested(source: MediaPeriod) {
        continueLoadingRequested = true
        if (hasCallback) {
            callback?.onContinueLoadingRequested(mediaPeriod)
        }
    }

    override fun onPrepared(source: MediaPeriod) {
        prepared = true
        if (hasCallback) {
            callback?.onPrepared(mediaPeriod)
        }
    }

    /**
     * onPrepared is always replayed before onContinueLoadingRequested. hasCallback is set last, so
     * events are only forwarded live after the replay has run.
     */
    fun setCallback(callback: MediaPeriod.Callback) {
        this.callback = callback
        // Replay the events that occurred before the callback was set.
        if (prepared) {
            callback.onPrepared(mediaPeriod)
        }
        if (continueLoadingRequested) {
            callback.onContinueLoadingRequested(mediaPeriod)
        }
        hasCallback = true
    }
}
