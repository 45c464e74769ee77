/*
 * An event action paired with a flag for removing it after it runs.
 */
package com.bitmovin.player.core.event

private data class Subscription(
    val action: (TimestampedEvent) -> Unit,
    val removeAfterExecution: Boolean = false
)
