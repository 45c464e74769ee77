/*
 * Gives the default buffer config through a getter, so it is re-read from the player's default
 * config on every access.
 */
package com.bitmovin.player.api.buffer

import com.bitmovin.player.api.DEFAULT_PLAYER_CONFIG

internal val DEFAULT_BUFFER_CONFIG: BufferConfig
    get() = DEFAULT_PLAYER_CONFIG.bufferConfig
