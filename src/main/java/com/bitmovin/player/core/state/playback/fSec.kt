package com.bitmovin.player.core.state.playback

/**
 * A time in seconds.
 */
internal typealias fSec = Double
