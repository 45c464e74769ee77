package com.bitmovin.player.core.state

/**
 * Sealed, so subclasses must be in this package and module; stateId stays null unless a subclass
 * passes one.
 */
sealed class State<T : StoreAction>(val stateId: String? = null)
