/*
 * Estimates bandwidth by forwarding transfer callbacks to an inner DefaultBandwidthMeter whose
 * sliding-window weight can change at run time. A weight change replaces the inner meter and moves
 * every registered event listener across. Each transfer keeps reporting to the meter it started
 * on, recorded per data source, so its start, bytes and end reach one meter.
 */
package com.bitmovin.player.exoplayer.upstream

import android.content.Context
import android.os.Handler
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.TransferListener
import com.google.android.exoplayer2.upstream.BandwidthMeter as ExoBandwidthMeter
import java.util.Collections
import java.util.IdentityHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The player's bandwidth estimate: ExoPlayer's sliding-window meter, rebuilt when the weight limit
 * of the window changes.
 */
internal class BandwidthMeter(private val context: Context) : ExoBandwidthMeter, TransferListener {
    private var weightLimit = DefaultBandwidthMeter.DEFAULT_SLIDING_WINDOW_MAX_WEIGHT
    /**
     * Kept so listeners can be re-registered on a rebuilt meter; adding a listener again replaces
     * its earlier handler, leaving one entry per listener.
     */
    private val listeners = CopyOnWriteArrayList<Pair<Handler, ExoBandwidthMeter.EventListener>>()
    /**
     * An identity map, so two distinct data sources never share an entry even if they are equal;
     * entries are added on start and removed on end.
     */
    private val transferMeters: MutableMap<DataSource, DefaultBandwidthMeter> =
        Collections.synchronizedMap(IdentityHashMap<DataSource, DefaultBandwidthMeter>())
    /**
     * Volatile so transfer threads see the meter that setWeightLimit swapped in.
     */
    @Volatile
    private var meter = build()

    /**
     * Sets the maximum weight of the sliding window the estimate is taken over.
     */
    fun setWeightLimit(limit: Int) {
        // An unchanged limit does nothing, so the current meter and its samples survive.
        if (limit == weightLimit) return
        weightLimit = limit
        val old = meter
        // The new meter starts without the old one's samples.
        meter = build()
        listeners.forEach { (handler, listener) ->
            old.removeEventListener(listener)
            // Each listener leaves the old meter before joining the new one, so it is never
            // notified by both.
            meter.addEventListener(handler, listener)
        }
    }

    private fun build() = DefaultBandwidthMeter.Builder(context).setSlidingWindowMaxWeight(weightLimit).build()

    override fun getBitrateEstimate(): Long = meter.bitrateEstimate

    override fun getTransferListener(): TransferListener = this

    override fun addEventListener(eventHandler: Handler, eventListener: ExoBandwidthMeter.EventListener) {
        listeners.removeAll { it.second == eventListener }
        listeners.add(eventHandler to eventListener)
        meter.addEventListener(eventHandler, eventListener)
    }

    override fun removeEventListener(eventListener: ExoBandwidthMeter.EventListener) {
        listeners.removeAll { it.second == eventListener }
        meter.removeEventListener(eventListener)
    }

    /**
     * Initializing goes to the current meter, because no entry exists for the source until start.
     */
    override fun onTransferInitializing(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) =
        meter.onTransferInitializing(source, dataSpec, isNetwork)

    override fun onTransferStart(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        val current = meter
        // Pins the transfer to this meter, so a rebuild mid-transfer does not split its bytes
        // across two meters.
        transferMeters[source] = current
        current.onTransferStart(source, dataSpec, isNetwork)
    }

    /**
     * A source with no recorded start falls back to the current meter.
     */
    override fun onBytesTransferred(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean, bytesTransferred: Int) =
        (transferMeters[source] ?: meter).onBytesTransferred(source, dataSpec, isNetwork, bytesTransferred)

    /**
     * Removing the entry here keeps the map from holding finished sources.
     */
    override fun onTransferEnd(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) =
        (transferMeters.remove(source) ?: meter).onTransferEnd(source, dataSpec, isNetwork)
}
