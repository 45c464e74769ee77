package com.bitmovin.player.api.advertising.bitmovin

import com.bitmovin.player.api.DEFAULT_PLAYER_CONFIG

/**
 * Default configuration for Bitmovin Advertising.
 */
internal val DEFAULT: BitmovinAdvertisingConfig
    get() = DEFAULT_PLAYER_CONFIG.advertisingConfig.bitmovin
