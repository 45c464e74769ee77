package com.bitmovin.player.api.playlist

/**
 * Which source a replay of a finished playlist starts from.
 */
enum class ReplayMode {
    FirstSource,
    LastSource,
}
