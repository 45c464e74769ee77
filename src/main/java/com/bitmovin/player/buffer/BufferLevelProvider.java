/*
 * Contract for reading the buffer level of one buffer type for one media type.
 */
package com.bitmovin.player.buffer;

import com.bitmovin.player.api.buffer.BufferLevel;
import com.bitmovin.player.api.buffer.BufferType;
import com.bitmovin.player.api.media.MediaType;

public interface BufferLevelProvider {
    BufferLevel getLevel(BufferType bufferType, MediaType mediaType);
}
