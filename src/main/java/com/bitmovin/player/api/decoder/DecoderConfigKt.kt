/*
 * Returns the decoder config from the player's default playback config, re-read on every access.
 */
package com.bitmovin.player.api.decoder

import com.bitmovin.player.api.DEFAULT_PLAYER_CONFIG

internal val DEFAULT: DecoderConfig
    get() = DEFAULT_PLAYER_CONFIG.playbackConfig.decoderConfig
