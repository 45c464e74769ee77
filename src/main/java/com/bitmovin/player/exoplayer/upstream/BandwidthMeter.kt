package com.bitmovin.player.exoplayer.upstream

import android.content.Context
import android.os.Handler
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.TransferListener
import com.google.android.exoplayer2.upstream.BandwidthMeter as ExoBandwidthMeter

/**
 * The player's bandwidth estimate: ExoPlayer's sliding-window meter, rebuilt when the weight limit
 * of the window changes.
 */
internal class BandwidthMeter(private val context: Context) : ExoBandwidthMeter, TransferListener {
    private var weightLimit = DefaultBandwidthMeter.DEFAULT_SLIDING_WINDOW_MAX_WEIGHT
    private var meter = build()

    /**
     * Sets the maximum weight of the sliding window the estimate is taken over.
     */
    fun setWeightLimit(limit: Int) {
        if (limit == weightLimit) return
        weightLimit = limit
        meter = build()
    }

    private fun build() = DefaultBandwidthMeter.Builder(context).setSlidingWindowMaxWeight(weightLimit).build()

    override fun getBitrateEstimate(): Long = meter.bitrateEstimate

    override fun getTransferListener(): TransferListener = this

    override fun addEventListener(eventHandler: Handler, eventListener: ExoBandwidthMeter.EventListener) =
        meter.addEventListener(eventHandler, eventListener)

    override fun removeEventListener(eventListener: ExoBandwidthMeter.EventListener) =
        meter.removeEventListener(eventListener)

    override fun onTransferInitializing(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) =
        meter.onTransferInitializing(source, dataSpec, isNetwork)

    override fun onTransferStart(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) =
        meter.onTransferStart(source, dataSpec, isNetwork)

    override fun onBytesTransferred(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean, bytesTransferred: Int) =
        meter.onBytesTransferred(source, dataSpec, isNetwork, bytesTransferred)

    override fun onTransferEnd(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) =
        meter.onTransferEnd(source, dataSpec, isNetwork)
}
