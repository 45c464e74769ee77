package com.bitmovin.player.api.media

/**
 * The media type of a buffer or decoder.
 */
enum class MediaType {
    Audio,
    Video,
}
