package com.bitmovin.player.core

import com.bitmovin.player.core.state.PlayerStateStore2

/**
 * The source registry of the player: the sources the source store holds, in the order the state
 * store lists them, and the active one.
 */
internal class SourceResolver(private val store: PlayerStateStore2, private val sourceRegistry: SourceStore): SourceRegistry {
    override fun getActiveSource(): InternalSource {
        // Throws IllegalStateException when no id is active or when the active id matches no
        // registered source.
        return getDefaultSource()?: error("There is no active source")
    }

    override fun getDefaultSource(): InternalSource? {
        return store.connection.activeSourceId.value?.let {
            removeSourceById(it)
        }
    }

    override fun getSources(): List<InternalSource> {
        val sourceIds = store.connection.sourceIds.value
        // Keeps the store's id order and throws NoSuchElementException if any id has no registered
        // source.
        return sourceIds.map { getSourceById(it) }
    }

    override fun getSourceById(id: String): InternalSource {
        return sourceRegistry.getSources().first {
            it.id == id
        }
    }

    /**
     * Looks up only and leaves the registry unchanged; returns null when no source has this id.
     */
    override fun removeSourceById(id: String): InternalSource? {
        return sourceRegistry.getSources().firstOrNull{
            it.id == id
        }
    }

}
