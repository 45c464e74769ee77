/*
 * Sits between a media period and a callback that may be attached late, latching each signal in a
 * flag so none is lost. Forwarded calls always pass the wrapped period rather than the source
 * argument.
 */
package com.bitmovin.player.exoplayer.source

import com.google.android.exoplayer2.source.MediaPeriod

/**
 * Records the callbacks of [mediaPeriod] until a callback is set and then replays them to it.
 */
internal class DeferredMediaPeriodCallback(private val mediaPeriod: MediaPeriod) : MediaPeriod.Callback {
    private var prepared = false
    private var continueLoadingRequested = false
    private var hasCallback = false
    private var callback: MediaPeriod.Callback? = null

    override fun onPrepared(source: MediaPeriod) {
        prepared = true
        if (hasCallback) {
            callback?.onPrepared(this.mediaPeriod)
        }
    }

    override fun onContinueLoadingRequested(source: MediaPeriod) {
        continueLoadingRequested = true
        if (hasCallback) {
            callback?.onContinueLoadingRequested(this.mediaPeriod)
        }
    }

    /**
     * Replays onPrepared before onContinueLoadingRequested. The flags are never cleared, so a
     * second call replays both signals again to the new callback.
     */
    fun setCallback(callback: MediaPeriod.Callback) {
        this.callback = callback
        if (prepared) {
            callback.onPrepared(mediaPeriod)
        }
        if (continueLoadingRequested) {
            callback.onContinueLoadingRequested(mediaPeriod)
        }
        hasCallback = true
    }
}
