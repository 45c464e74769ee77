/*
 * Holds two untyped lists, one named internal and one named external.
 */
package com.bitmovin.player.core.event

private data class SubscriptionHolder(
    val internal: List<*>,
    val external: List<*>
)
