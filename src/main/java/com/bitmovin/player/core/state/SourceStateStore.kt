/*
 * Adds one source's state to a player store. Construction requires a non-null id and registers the
 * state under it. User looks it up by that id on each access and throws once it is removed, while
 * session and connection come from the wrapped store.
 */
package com.bitmovin.player.core.state

internal class SourceStateStore(
    private val store: PlayerStateStore2,
    sourceState: SourceStore,
) : UserStateStore, PlayerStateStore2 by store {
    private val sourceId: String

    init {
        sourceId = requireNotNull(sourceState.id) {
            "SourceState.id must not be null"
        }
        attach(sourceState)
    }

    override val user: SourceStore
        get() = store.find(SourceStore::class, sourceId)

    override val session: PlaybackSessionStore
        get() = store.session

    override val connection: SourceSelectionStore
        get() = store.connection
}
