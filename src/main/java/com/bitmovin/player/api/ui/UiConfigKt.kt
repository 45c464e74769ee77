package com.bitmovin.player.api.ui

/**
 * Default web UI configuration.
 */
internal val DEFAULT_WEB_UI = UiConfig.WebUi()
