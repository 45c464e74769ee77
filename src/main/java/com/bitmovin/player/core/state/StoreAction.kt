/*
 * Base of every store action; its children are dispatched after the action itself.
 */
package com.bitmovin.player.core.state

internal sealed class StoreAction {
    open val children: List<StoreAction> = emptyList()
}
