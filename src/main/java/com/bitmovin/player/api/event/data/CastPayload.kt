/*
 * Pairs a cast playback time with an optional device name under a fixed type tag.
 */
package com.bitmovin.player.api.event.data

data class CastPayload(
    val currentTime: Double,
    val deviceName: String?
) {
    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore it.
     */
    val type: String = "cast"
}
