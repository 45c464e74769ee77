/*
 * Keeps the player's list of sources and the bundle built for each. setPlayerOwner must run before
 * setSources, because bundles come from the player component's factory; each added source is
 * registered in the state store, given its bundle and tracked by id. removeSources undoes this per
 * source: it disposes the bundle, marks the source Unloaded in the store, unloads it and emits
 * Unloaded events.
 */
package com.bitmovin.player.core

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.source.LoadingState
import com.bitmovin.player.core.state.PlaybackAction
import com.bitmovin.player.core.state.PlayerStateStore2
import com.bitmovin.player.core.state.SourceAction
import com.bitmovin.player.di.PlayerComponent5
import com.bitmovin.player.event.EventEmitter2

internal class SourceManager(
    private val playerEventEmitter: EventEmitter2,
    private val store: PlayerStateStore2
): SourceStore {
    /**
     * Set by setPlayerOwner; setSources reads it, so calling setSources first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var playerComponent: PlayerComponent5

    private val bundles: MutableMap<String, SourceBundle> = LinkedHashMap()

    private var sources: List<InternalSource> = emptyList()

    override fun getSources(): List<InternalSource> {
        return sources
    }

    override fun removeSources(sources: List<InternalSource>) {
        // Evaluated before any source is unloaded, so it reflects activity on entry.
        var isAnySourceActive = sources.any{ it.isActive }
        var unloadEvent: SourceEvent.Unloaded? = null

        sources.forEach { source ->
            val bundle = bundles.remove(source.id)
            bundle?.dispose()

            val previousState =  source.getLoadingState()
            val newState = LoadingState.Unloaded
            store.dispatch(SourceAction.SetLoadingState(source.id, newState))
            store.dispatch(PlaybackAction.RemoveSourceId(source.id))
            store.assign(com.bitmovin.player.core.state.SourceStore::class, source.id)

            this.sources -= source
            source.unload()

            // Only a source that was not already Unloaded gets an event.
            if (previousState != newState) {
                val event = SourceEvent.Unloaded()
                unloadEvent = event
                source.eventEmitter.emit(event)
            }
        }

        // The player only receives the event when one of the given sources was active.
        if (isAnySourceActive) {
            // Only the last event created is forwarded, once: removing two loaded sources, one of
            // them active, gives each source its own event and the player only the second.
            unloadEvent?.run {
                playerEventEmitter.emit(this)
            }
        }
    }

    override fun setSources(sources: List<InternalSource>) {
        sources.forEach { source ->
            SourceAttachGuard.assertNotAttached(source)
            this.sources += source

            store.dispatch(PlaybackAction.AddSourceId(source.id))

            val bundle = playerComponent.sourceComponentFactory.createSource(source.id, source.eventEmitter).source

            source.attachBundle(bundle)

            bundles[source.id] = bundle
        }
    }

    override fun setPlayerOwner(playerComponent: PlayerComponent5) {
        this.playerComponent = playerComponent
    }
}
