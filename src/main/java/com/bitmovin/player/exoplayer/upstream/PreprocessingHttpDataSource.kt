/*
 * Wraps an HttpDataSource to time each request and count its bytes, then reports the result to a
 * MetricCallback. open resets the counters and read adds each count it returns. A read or open
 * failure, or else close, reports once; clearing the URL keeps any open from being reported twice.
 */
package com.bitmovin.player.exoplayer.upstream

import android.os.SystemClock
import com.bitmovin.player.api.network.HttpRequestType
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.HttpDataSource

/**
 * Measures each request of [httpDataSource] and reports it to the [interceptor] when it is closed
 * or fails.
 */
internal class PreprocessingHttpDataSource(
    private val requestType: HttpRequestType,
    private val httpDataSource: HttpDataSource,
    private val interceptor: MetricCallback?,
) : HttpDataSource by httpDataSource {
    private var url: String? = null
    private var startMs = 0L
    private var bytes = 0L

    override fun open(dataSpec: DataSpec): Long {
        url = dataSpec.uri.toString()
        startMs = SystemClock.elapsedRealtime()
        // Reset so a reused instance does not carry bytes over from its last request.
        bytes = 0
        return try {
            httpDataSource.open(dataSpec)
        } catch (e: HttpDataSource.HttpDataSourceException) {
            // The URL is already set, so a failed open is still reported, as unsuccessful, before
            // the rethrow.
            report(success = false)
            throw e
        }
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int =
        try {
            // End of input is -1 and must not be added to the byte count.
            httpDataSource.read(buffer, offset, length).also { if (it != C.RESULT_END_OF_INPUT) bytes += it }
        } catch (e: HttpDataSource.HttpDataSourceException) {
            report(success = false)
            throw e
        }

    override fun close() {
        // After a failure the URL is already cleared, so close reports nothing more.
        if (url != null) report(success = true)
        httpDataSource.close()
    }

    private fun report(success: Boolean) {
        // Without an open request there is nothing to report; clearing the URL allows at most one
        // report per open.
        val requestUrl = url ?: return
        url = null
        // A source that cannot give a response code is reported as -1, which also makes success
        // false.
        val status = runCatching { httpDataSource.responseCode }.getOrDefault(-1)
        // Time is in seconds, so 1500 ms gives 1.5. Success needs a normal finish and a 2xx
        // status, so a closed request with status 404 reports false.
        interceptor?.onRequestFinished(
            requestType,
            requestUrl,
            httpDataSource.uri?.toString(),
            (SystemClock.elapsedRealtime() - startMs) / 1000.0,
            status,
            bytes,
            success && status in 200..299,
        )
    }

    /**
     * Receives the measurements of finished requests.
     */
    fun interface MetricCallback {
        fun onRequestFinished(
            requestType: HttpRequestType,
            url: String,
            lastRedirectLocation: String?,
            downloadTime: Double,
            httpStatus: Int,
            size: Long,
            success: Boolean,
        )
    }
}
