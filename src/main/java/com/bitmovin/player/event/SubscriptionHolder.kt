/*
 * Keeps internal and external subscriptions as separate lists, both empty by default.
 */
package com.bitmovin.player.event

import com.bitmovin.player.api.event.Event

internal data class SubscriptionHolder<E : Event>(
    val internal: List<Subscription<E>> = listOf(),
    val external: List<Subscription<E>> = listOf(),
)
