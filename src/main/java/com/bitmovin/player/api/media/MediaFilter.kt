package com.bitmovin.player.api.media

/**
 * How strictly tracks are filtered by their roles before they are offered for selection.
 */
enum class MediaFilter {
    None,
    Loose,
    Strict,
}
