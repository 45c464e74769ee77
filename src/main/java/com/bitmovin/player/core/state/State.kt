package com.bitmovin.player.core.state

/**
 * Sealed, so subclasses must be in this package and module; id stays null unless a subclass
 * passes one.
 */
internal sealed class State<T : StoreAction>(val id: String? = null) {
    /**
     * Applies [action] to this state.
     */
    abstract fun reduce(action: T)
}
