/*
 * Takes the macro settings from the advertising section of the player's default config, once, as
 * this package's internal DEFAULT.
 */
package com.bitmovin.player.api.advertising.vast.macro

import com.bitmovin.player.api.DEFAULT_PLAYER_CONFIG

internal val DEFAULT = DEFAULT_PLAYER_CONFIG.advertisingConfig.bitmovin.macro
