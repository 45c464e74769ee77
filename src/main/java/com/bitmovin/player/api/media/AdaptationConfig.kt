package com.bitmovin.player.api.media

import com.bitmovin.player.api.DEFAULT_PLAYER_CONFIG

/**
 * Default configuration of the media adaptation process.
 */
internal val DEFAULT: AdaptationConfig get() = DEFAULT_PLAYER_CONFIG.adaptationConfig
