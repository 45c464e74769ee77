/*
 * Pairs a public-event action with a removeAfterExecution flag, false by default.
 */
package com.bitmovin.player.event

import com.bitmovin.player.api.event.Event

internal data class Subscription<E : Event>(
    val action: (E) -> Unit,
    val removeAfterExecution: Boolean = false
)
