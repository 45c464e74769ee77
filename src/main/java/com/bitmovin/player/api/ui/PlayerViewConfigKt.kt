package com.bitmovin.player.api.ui

/**
 * Default player view configuration.
 */
internal val DEFAULT = PlayerViewConfig()
