/*
 * Pairs an event action with a flag for removing it after it runs.
 */
package com.bitmovin.player.core.event

private data class PrivateSubscription(
    val action: (TimestampedEvent) -> Unit,
    val removeAfterExecution: Boolean = false
)
