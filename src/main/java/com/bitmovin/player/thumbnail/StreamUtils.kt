/*
 * Helpers for thumbnail loading: running a block only while a coroutine scope is active, reading a
 * stream fully into a byte array, and a package-level logger.
 */
package com.bitmovin.player.thumbnail

import java.io.ByteArrayOutputStream
import java.io.InputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * ensureActive throws CancellationException when the scope's job is cancelled, so block never runs
 * after cancellation.
 */
internal fun <R> CoroutineScope.runInScope(block: () -> R): R = ensureActive().let { block() }

internal fun InputStream.readBytes(bufferSize: Int = 1024): ByteArray =
    ByteArrayOutputStream().use { output ->
        val buffer = ByteArray(bufferSize)
        while (true) {
            // read returns -1 at end of stream; otherwise only the count actually read is copied.
            when (val read = this.read(buffer)) {
                -1 -> break
                else -> output.write(buffer, 0, read)
            }
        }
        output.toByteArray()
    }

internal val logger: Logger = LoggerFactory.getLogger(DefaultThumbnailLoader::class.java)
