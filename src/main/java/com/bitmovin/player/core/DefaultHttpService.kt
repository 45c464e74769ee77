package com.bitmovin.player.core

import com.bitmovin.player.util.ScopeProvider
import java.io.IOException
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
    ): SourceError = withContext(scopeProvider.dispatcherProvider.io) {
        // Declared outside try so finally can disconnect on every path.
        var connection: HttpURLConnection? = null
        try {
            connection = url.openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            if (timeout != null) {
                // HttpURLConnection takes milliseconds. Only connecting is bounded here, and a
                // null timeout keeps the connection's default.
                connection.connectTimeout = timeout.toInt()
            }
            sendRequest(connection, contentType, headers)
            connection.doOutput = true
            when (contentType) {
                ContentType.Json -> {
                    connection.sendBody(body)
                    if (connection.responseCode.isSuccessCode) {
                        SourceError.GenericSourceError(oe.b_2.e(connection.inputStream, "UTF-8"))
                    }
                    else {
                        SourceError.IoSourceError(
                            connection.errorStream?.let { oe.b_2.e(it, "UTF-8") }
                        )
                    }
                }
            }

        } catch (e: IOException) {
            // IOExceptions are returned as an error value, while other exceptions propagate to the
            // caller.
            SourceError.IoSourceError(exception = e)
        } finally {
            connection?.disconnect()
        }
    }


}
