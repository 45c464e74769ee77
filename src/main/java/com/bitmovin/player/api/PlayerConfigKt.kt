package com.bitmovin.player.api

/**
 * The player config with every default, which the per-config DEFAULT values read from.
 */
internal val DEFAULT_PLAYER_CONFIG: PlayerConfig = PlayerConfig()
