package com.bitmovin.player.api.buffer

import com.bitmovin.player.api.media.MediaType

/**
 * Values are in seconds. Levels are read per buffer type and media type, but a target is set per
 * buffer type only.
 */
interface BufferApi {

    /**
     * Gets the player's buffer level in seconds for the specified buffer type / media type combination.
     *
     * @param type The buffer type
     * @param media The media type of the buffer
     * @return The active buffer level
     */
    fun getLevel(type: BufferType, media: MediaType): BufferLevel

    /**
     * Sets a target level for the specified buffer type.
     *
     * @param type The buffer type to set.
     * @param value The target buffer value in seconds.
     */
    fun setTargetLevel(type: BufferType, value: Double)
}
