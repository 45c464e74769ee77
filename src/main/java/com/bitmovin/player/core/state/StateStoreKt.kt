/*
 * Helpers that InMemoryStore uses to find states and route actions. Each dispatch function
 * resolves one target, by sourceId for source actions and by a null id otherwise. It drops the
 * action silently when no such state is registered.
 */
package com.bitmovin.player.core.state

import kotlin.reflect.KClass

internal fun <T : State<*>> findState(
    states: Map<StoreRegistration, State<*>>,
    stateClass: KClass<T>,
    storeId: String?,
): T? {
    // Only the exact class used at attach matches; a supertype finds nothing.
    @Suppress("UNCHECKED_CAST")
    return states[StoreRegistration(stateClass, storeId)] as? T
}

internal fun dispatchSourceAction(store: StateManager, action: SourceAction) {
    val sourceId = action.sourceId
    val sourceState = store.resolve(SourceStore::class, sourceId)
    sourceState?.reduce(action)
}

internal fun dispatchPlayerAction(store: StateManager, action: PlayerSessionAction) {
    val playerState = store.resolve(PlaybackSessionStore::class, null)
    playerState?.reduce(action)
}

internal fun dispatchPlaybackAction(store: StateManager, action: PlaybackAction) {
    val playbackState = store.resolve(SourceSelectionStore::class, null)
    playbackState?.reduce(action)
}
