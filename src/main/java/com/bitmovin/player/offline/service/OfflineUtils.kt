/*
 * Helpers for offline downloads that wrap an error code in the matching event type and measure
 * files on disk. createErrorEvent and buildErrorEvent share one mapping, and getFileSize walks
 * directories recursively.
 */
package com.bitmovin.player.offline.service

import androidx.annotation.VisibleForTesting
import com.bitmovin.player.api.deficiency.ErrorCode
import com.bitmovin.player.api.deficiency.ErrorEvent
import com.bitmovin.player.api.deficiency.OfflineErrorCode
import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.offline.OfflineErrorEvent
import java.io.File

internal object OfflineUtils {

    fun createErrorEvent(
        code: ErrorCode,
        message: String,
        data: Any?,
    ) = buildErrorEvent(code, message, data)

    @Suppress("NestedBlockDepth")
    private fun calculateFileSize(file: File): Long = if (file.exists()) {
        if (file.isDirectory) {
            var result: Long = file.length()
            file.listFiles()?.forEach {
                result += calculateFileSize(it)
            }
            result
        } else {
            file.length()
        }
    } else {
        0L
    }

    fun File.getFileSize(): Long = calculateFileSize(this)

    @Suppress("TooGenericExceptionThrown")
    @VisibleForTesting
    internal fun buildErrorEvent(code: ErrorCode, message: String, data: Any? = null): ErrorEvent = when (code) {
        is PlayerErrorCode -> PlayerEvent.Error(code, message, data)
        is SourceErrorCode -> SourceEvent.Error(code, message, data)
        is OfflineErrorCode -> OfflineErrorEvent(code, message, data)
        else -> throw IllegalArgumentException("Error code ${code.value} could not be categorized")
    }
}
