package com.bitmovin.player.exoplayer.upstream

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.DataSource

private const val BUFFER_SIZE = 2048

/**
 * Joins all values of every header into a single comma-separated value.
 */
internal fun Map<String, List<String>>.formatHeaders(): Map<String, String> {
    return this.entries.associate { entry -> entry.key to entry.value.joinToString(separator = ",") }
}

/**
 * Returns the value as Int only when it fits the Int range, otherwise the fallback; for example
 * 3_000_000_000L yields orElse().
 */
internal fun Long.toIntOrElse(orElse: () -> Int): Int {
    return if (this < Int.MIN_VALUE || this > Int.MAX_VALUE) {
        orElse()
    } else {
        this.toInt()
    }
}

internal fun DataSource.readAll(): ByteArray {
    // We assume that content-length is not known, therefore we start with a fixed buffer size and grow it whenever it is full
    var buffer = ByteArray(BUFFER_SIZE)
    var overallBytesRead = 0
    while (true) {
        val bytesRead = read(buffer, overallBytesRead, buffer.size - overallBytesRead)
        if (bytesRead == C.RESULT_END_OF_INPUT) {
            break
        }

        overallBytesRead += bytesRead
        // A full buffer grows by BUFFER_SIZE before the next read, so after 2048 bytes it becomes
        // 4096 with the read bytes kept.
        if (buffer.size == overallBytesRead) {
            // If the buffer is full, then we grow it for the next reads
            buffer = buffer.copyOfRange(0, buffer.size + BUFFER_SIZE)
        }

        // A read of zero bytes also ends the loop, and the bytes read so far are returned.
        if (bytesRead == 0) break
    }

    return buffer.sliceArray(0 until overallBytesRead)
}

internal fun DataSource.readFully(length: Int): ByteArray {
    val buffer = ByteArray(length)
    var offset = 0

    // Ends early at end of input; the array always has the requested length, with unread positions
    // left as zero.
    while (offset < length) {
        val bytesRead = read(buffer, offset, length - offset)
        if (bytesRead == C.RESULT_END_OF_INPUT) {
            break
        }

        offset += bytesRead
    }

    return buffer
}
