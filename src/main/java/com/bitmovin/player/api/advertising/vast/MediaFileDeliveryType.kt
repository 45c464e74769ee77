package com.bitmovin.player.api.advertising.vast

import java.util.Locale

/**
 * MediaFile delivery types from the VAST XML
 */
enum class MediaFileDeliveryType {
    Progressive, Streaming;

    override fun toString(): String {
        // Locale.ROOT keeps output stable on every device, e.g. "progressive".
        return this.name.lowercase(Locale.ROOT)
    }
}
