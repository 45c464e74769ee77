/*
 * Reports whether the default source holds enough forward buffer in both audio and video to count
 * as ready.
 */
package com.bitmovin.player.buffer

import com.bitmovin.player.api.buffer.BufferType
import com.bitmovin.player.api.media.MediaType
import com.bitmovin.player.core.SourceRegistry
import kotlin.math.min

internal class BufferReadiness(private val sourceProvider: SourceRegistry) {
    fun isForwardBufferSufficient(): Boolean {
        val source = sourceProvider.defaultSource ?: return false

        // Both audio and video forward buffers have to exceed 500ms.
        val audioForwardBuffer = source.getBufferLevel(BufferType.ForwardDuration, MediaType.Audio).level
        val videoForwardBuffer = source.getBufferLevel(BufferType.ForwardDuration, MediaType.Video).level
        // Taking the minimum lets the smaller buffer decide: audio 2.0 and video 0.4 give 0.4,
        // which fails.
        return min(audioForwardBuffer, videoForwardBuffer) > 0.5
    }
}
