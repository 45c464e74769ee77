/*
 * Wraps an HttpDataSource so each request can be rewritten by the network config's request
 * callback before it opens. The response can then be handed to the response callback through a
 * PreprocessHttpResponseLoader. While a loader is set, reads come from it; otherwise they go
 * straight to the wrapped source. close drops the loader so the next open starts without one.
 */
package com.bitmovin.player.exoplayer.upstream

import android.net.Uri
import com.bitmovin.player.api.network.HttpRequest
import com.bitmovin.player.api.network.HttpRequestType
import com.bitmovin.player.api.network.NetworkConfig
import com.bitmovin.player.util.DefaultScopeProvider
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.HttpDataSource

/**
 * Runs the requests of [httpDataSource] through the request callback of the [networkConfig], and
 * its responses through the response callback.
 */
internal class KeyAwareDataSource(
    private val requestType: HttpRequestType,
    private val httpDataSource: HttpDataSource,
    private val networkConfig: NetworkConfig?,
) : HttpDataSource by httpDataSource {
    private var responseLoader: PreprocessHttpResponseLoader? = null

    override fun open(dataSpec: DataSpec): Long {
        // The request starts as the spec's URI, headers, body and method.
        var request = HttpRequest(
            dataSpec.uri.toString(),
            dataSpec.httpRequestHeaders,
            dataSpec.httpBody,
            dataSpec.httpMethodString,
        )
        networkConfig?.preprocessHttpRequestCallback?.let { callback ->
            request = callback.preprocessHttpRequest(requestType, request).get() ?: request
        }
        // Only the URL, headers and body of the processed request reach the opened spec; null
        // headers become an empty map.
        val spec = dataSpec.buildUpon()
            .setUri(Uri.parse(request.url))
            .setHttpRequestHeaders(request.headers ?: emptyMap())
            .setHttpBody(request.body)
            .build()
        val length = httpDataSource.open(spec)
        // Without a response callback, open returns the wrapped source's length and no loader is
        // set.
        val responseCallback = networkConfig?.preprocessHttpResponseCallback ?: return length
        val loader = PreprocessHttpResponseLoader(request, responseCallback, requestType, httpDataSource, DefaultScopeProvider(), length)
        responseLoader = loader
        // With a response callback, the reported length is what the loader has available, not the
        // length from the wrapped open.
        return loader.getAvailableBytes().toLong()
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int =
        responseLoader?.readBytes(buffer, offset, length) ?: httpDataSource.read(buffer, offset, length)

    override fun close() {
        // Cleared so later reads after close do not reach a closed loader.
        responseLoader?.close()
        responseLoader = null
        httpDataSource.close()
    }
}
