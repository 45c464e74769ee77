package com.bitmovin.player.api.buffer

import com.bitmovin.player.api.media.MediaType

/**
 * Container for media-specific buffer level information
 * @property level represents a value for the current buffer level (in seconds)
 * @property targetLevel represents a value for the target buffer level (in seconds)
 * @property media the media type to which this buffer level belongs
 * @property type the buffer type
 */
data class BufferLevel(
    val level: Double = -1.0,
    val targetLevel: Double = -1.0,
    val media: MediaType,
    val type: BufferType,
)
