package com.bitmovin.player.api.media

/**
 * The kind of a [Track].
 */
enum class TrackType {
    Audio,
    Text,
    Thumbnail,
}
