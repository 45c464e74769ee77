/*
 * JSON body of an impression post, named through Gson field annotations; skipReport is transient,
 * stays local, and only decides whether a success emits an event.
 */
package com.bitmovin.player.core.settings

import com.google.gson.annotations.SerializedName

internal class ImpressionRequest(
    @field:SerializedName("version")
    val version: String,
    @field:SerializedName("domain")
    val domain: String,
    @field:SerializedName("key")
    val key: String,
    @field:SerializedName("timestamp")
    val timestamp: Long?,
    @field:SerializedName("platform")
    val platform: String,
    @Transient
    val skipReport: Boolean,
) {
    /**
     * Always serialized as "type": "android".
     */
    @field:SerializedName("type")
    private val type: String = "android"
}
