/*
 * Groups four non-null strings into one value compared field by field.
 */
package com.bitmovin.player.api.event.data

data class ImpressionData(
    val version: String,
    val domain: String,
    val key: String,
    val platform: String
)
