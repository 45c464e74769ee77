/*
 * Reads a whole HTTP response from baseDataSource into memory, hands it to a
 * PreprocessHttpResponseCallback, and serves the possibly replaced body from a byte array. Calling
 * getAvailableBytes performs the load. It blocks the caller while the body is read on the IO
 * dispatcher, builds an HttpResponse from the source's URI, status and headers, and waits for the
 * callback's future. readBytes and close act on the stream that call stored, so before that call
 * readBytes reports end of input and close does nothing. Each later getAvailableBytes reads again
 * and replaces the stream.
 */
package com.bitmovin.player.exoplayer.upstream

import com.bitmovin.player.api.network.HttpRequest
import com.bitmovin.player.api.network.HttpRequestType
import com.bitmovin.player.api.network.HttpResponse
import com.bitmovin.player.api.network.PreprocessHttpResponseCallback
import com.bitmovin.player.util.ScopeProvider
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import java.io.ByteArrayInputStream
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

internal class PreprocessHttpResponseLoader(
    private val httpRequest: HttpRequest,
    private val preprocessHttpResponseCallback: PreprocessHttpResponseCallback,
    private val dataSourceType: HttpRequestType,
    private val baseDataSource: HttpDataSource,
    private val scopeProvider: ScopeProvider,
    overallBytesToRead: Long
) {

    private var inputStream: ByteArrayInputStream? = null

    /**
     * The body ends up in one byte array, so its size must fit in an Int and a larger value fails
     * construction. C.LENGTH_UNSET is negative, so it passes.
     */
    private val bytesToRead = overallBytesToRead.toIntOrElse {
        throw IllegalStateException("overallBytesToRead must be <= ${Int.MAX_VALUE}")
    }

    fun getAvailableBytes() = createInputStream().available()

    fun readBytes(buffer: ByteArray, offset: Int, length: Int) = inputStream?.read(buffer, offset, length) ?: C.RESULT_END_OF_INPUT

    fun close() {
        inputStream?.close()
    }

    // Reads the whole response, lets the callback preprocess it and serves the result from memory.
    private fun createInputStream() = runBlocking {
        val rawResponse = readAllData(baseDataSource)
        val processedResponse = preprocessResponse(buildResponse(rawResponse))
        ByteArrayInputStream(processedResponse.body).also {
            inputStream = it
        }
    }

    private fun buildResponse(bs: ByteArray) = HttpResponse(
        httpRequest = httpRequest,
        url = baseDataSource.uri?.toString() ?: throw IllegalStateException("Uri in DataSource must not be null"),
        status = baseDataSource.responseCode,
        headers = baseDataSource.responseHeaders.formatHeaders(),
        body = bs,
    )

    private fun preprocessResponse(response: HttpResponse): HttpResponse {
        val future = preprocessHttpResponseCallback.preprocessHttpResponse(dataSourceType, response)
        // A null future, or a future that yields null, keeps the unmodified response. get() waits
        // until the callback finishes.
        return future?.get() ?: response
    }

    private suspend fun readAllData(dataSource: DataSource) = withContext(scopeProvider.dispatcherProvider.ioDispatcher) {
        // An unset length reads until the source ends; any other value reads exactly that many
        // bytes.
        when (bytesToRead) {
            C.LENGTH_UNSET -> dataSource.readAll()
            else -> dataSource.readFully(bytesToRead)
        }
    }
}
