/*
 * Posts a request body over HttpURLConnection on the IO dispatcher from scopeProvider and folds
 * its outcomes into a SourceError. post opens the connection, applies the timeout, then sets
 * headers through sendRequest and writes the body. It then reads the status: a 2xx response body
 * becomes a GenericSourceError, any other status turns the error stream into an IoSourceError, and
 * an IOException also becomes an IoSourceError. The connection is disconnected in every case.
 */
package com.bitmovin.player.core

import com.bitmovin.player.util.ScopeProvider
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.withContext

/**
 * Default implementation for the JsonPoster interface used to make a JSON post request.
 */
internal class DefaultHttpService(
    private val scopeProvider: ScopeProvider
): JsonPoster {

    override suspend fun post(
        url: URL,
        contentType: ContentType,
        headers: Map<String, String>,
        body: String,
        timeout: Long?
    ): SourceError = withContext(scopeProvider.dispatcherProvider.ioDispatcher) {
        var connection: HttpURLConnection? = null
        try {
            connection = url.openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            if (timeout != null) {
                // Only the connect phase is bounded, so reads can still wait, and the Long is
                // truncated to Int milliseconds.
                connection.connectTimeout = timeout.toInt()
            }
            sendRequest(connection, contentType, headers)
            connection.doOutput = true
            when (contentType) {
                ContentType.Json -> {
                    connection.sendBody(body)
                    // Reading responseCode sends the request and waits for the reply; for example
                    // 201 lands here and 404 goes to the else branch.
                    if (connection.responseCode.isSuccessCode) {
                        SourceError.GenericSourceError(connection.inputStream.readUtf8())
                    }
                    else {
                        // errorStream may be null, and then the error carries no text.
                        SourceError.IoSourceError(
                            connection.errorStream?.readUtf8()
                        )
                    }
                }
            }

        } catch (e: IOException) {
            SourceError.IoSourceError(exception = e)
        } finally {
            connection?.disconnect()
        }
    }

    /**
     * Sets the content type and the given headers on the request.
     */
    private fun sendRequest(connection: HttpURLConnection, contentType: ContentType, headers: Map<String, String>) {
        connection.setRequestProperty("Content-Type", contentType.mimeType)
        headers.forEach { (key, value) -> connection.setRequestProperty(key, value) }
    }

    private fun HttpURLConnection.sendBody(body: String) {
        outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
    }

    private val Int.isSuccessCode: Boolean
        get() = this in 200..299

    private fun InputStream.readUtf8(): String = bufferedReader(Charsets.UTF_8).use { it.readText() }
}
