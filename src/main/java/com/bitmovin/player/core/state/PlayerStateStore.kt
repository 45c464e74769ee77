/*
 * Wraps a StateManager and registers two player-wide states under a null id. A second instance
 * over the same manager throws because those keys are taken, and each property looks its state up
 * anew.
 */
package com.bitmovin.player.core.state

internal class PlayerStateStore(
    private val store: StateManager,
    playerState: PlaybackSessionStore,
    playbackState: SourceSelectionStore,
) : PlayerStateStore2, StateManager by store {
    init {
        attach(playerState)
        attach(playbackState)
    }

    override val session: PlaybackSessionStore
        get() = store.find(PlaybackSessionStore::class, null)

    override val connection: SourceSelectionStore
        get() = store.find(SourceSelectionStore::class, null)
}
