/*
 * Exposes the default advertising configuration, read from the default player configuration on
 * each access.
 */
package com.bitmovin.player.api.advertising

import com.bitmovin.player.api.DEFAULT_PLAYER_CONFIG

internal val DEFAULT: AdvertisingConfig
    get() = DEFAULT_PLAYER_CONFIG.advertisingConfig
