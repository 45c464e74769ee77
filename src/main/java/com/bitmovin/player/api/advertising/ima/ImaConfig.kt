package com.bitmovin.player.api.advertising.ima

import com.bitmovin.player.api.DEFAULT_PLAYER_CONFIG

/**
 * Default configuration for IMA.
 */
internal val DEFAULT: ImaConfig
    get() = DEFAULT_PLAYER_CONFIG.advertisingConfig.ima
