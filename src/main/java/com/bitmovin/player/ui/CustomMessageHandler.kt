package com.bitmovin.player.ui

/**
 * Receives the custom messages the player's web UI sends, and sends messages back to it.
 */
open class CustomMessageHandler
