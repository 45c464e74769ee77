/*
 * Pairs a private-event action with a removeAfterExecution flag, false by default.
 */
package com.bitmovin.player.event

internal data class PrivateSubscription<E : PrivateEvent>(
    val action: (E) -> Unit,
    val removeAfterExecution: Boolean = false
)
