package com.bitmovin.player.core.settings

import b8.c_2

internal class ImpressionRequest(
    @field:c_2("version")
    val version: String,
    @field:c_2("domain")
    val domain: String,
    @field:c_2("key")
    val key: String,
    @field:c_2("timestamp")
    val timestamp: Long?,
    @field:c_2("platform")
    val platform: String,
    @Transient
    val skipReport: Boolean,
) {
    /**
     * Always sent as "android"; private, so only serialization reads it.
     */
    @field:c_2("type")
    private val type: String = "android"
}
