/*
 * Rebuilds the mapping from sources to remote item ids whenever the Cast media queue reports a
 * change or the player emits a cast-start or active event. The mapping is cleared when casting
 * stops or the controller is destroyed. The queue callback is registered with the remote media
 * client on cast start and unregistered on stop and on destroy. Each write to the mapping, even an
 * identical or empty one, notifies the single listener set by addListener. Lookups by source or by
 * id read the current mapping, which is empty whenever the source and item counts disagree.
 */
package com.bitmovin.player.casting

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.core.InternalSource
import com.bitmovin.player.core.SourceRegistry
import com.bitmovin.player.event.EventEmitter2
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.MediaQueue
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Keeps track of which item id of the remote cast media queue belongs to which local source.
 */
internal class CastSourceController(
    private val castContext: CastContext,
    private val eventEmitter: EventEmitter2,
    private val sourceProvider: SourceRegistry,
) : CastPlaybackController, MediaQueue.Callback() {
    var sourcesChangedListener : (() -> Unit)? = null
        private set
    /**
     * The delegate calls afterChange on every assignment without checking equality, so each write
     * reaches the listener.
     */
    private var sourceCastIdMapping: Map<InternalSource, Int> by CastIdMappingProperty(mapOf(), this)

    private class CastIdMappingProperty(
        initialValue: Map<InternalSource, Int>,
        val controller: CastSourceController
    ) : ObservableProperty<Map<InternalSource, Int>>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Map<InternalSource, Int>, newValue: Map<InternalSource, Int>) {
            controller.sourcesChangedListener?.invoke()
        }
    }

    init {
        eventEmitter.on(PlayerEvent.CastStarted::class, ::onCastStarted)
        eventEmitter.on(PlayerEvent.CastStopped::class, ::onCastStopped)
        eventEmitter.on(PlayerEvent.Active::class, ::onActive)
    }

    /**
     * Does nothing when there is no remote media client. Sources and ids are paired by position:
     * sources [a, b] with ids [7, 9] give {a=7, b=9}, while 3 sources with 2 ids give an empty
     * map.
     */
    private fun updateSourceMapping() = getRemoteMediaClient(castContext)?.let { remoteClient ->
        val allSources = sourceProvider.sources
        val itemIds = remoteClient.itemIds.toTypedArray()

        if ( itemIds.size != allSources.size ) {
            // Ids can only be matched to sources when both counts agree
            sourceCastIdMapping = mapOf()
            return@let
        }

        sourceCastIdMapping = allSources.zip(itemIds).toMap()
    }

    override fun destroy() {
        eventEmitter.off(::onCastStarted)
        eventEmitter.off(::onCastStopped)
        eventEmitter.off(::onActive)

        getRemoteMediaClient(castContext)?.unregisterCallback(this)
        sourceCastIdMapping = mapOf()
    }

    override fun itemsInsertedInRange(index: Int, count: Int) {
        updateSourceMapping()
    }

    override fun itemsRemovedAtIndexes(indexes: IntArray) {
        updateSourceMapping()
    }

    override fun itemsUpdatedAtIndexes(indexes: IntArray) {
        updateSourceMapping()
    }

    override fun mediaQueueChanged() {
        updateSourceMapping()
    }

    override fun addListener(callback: () -> Unit) {
        // Replaces any earlier listener; only one is kept.
        sourcesChangedListener = callback
    }

    override fun isCasting(): Boolean {
        // True only when every source has an item id, meaning the mapping is non-empty and as
        // large as the source list.
        return sourceCastIdMapping.isNotEmpty() && sourceCastIdMapping.size == sourceProvider.sources.size
    }

    private fun onCastStarted(@Suppress("UNUSED_PARAMETER") event: PlayerEvent.CastStarted) {
        // Cleared before the client is queried, so a start without a remote client leaves no stale
        // ids.
        sourceCastIdMapping = mapOf()

        getRemoteMediaClient(castContext)?.let { remoteClient ->
            remoteClient.unregisterCallback(this)
            // The callback was removed just before, so repeated start events do not stack
            // registrations.
            remoteClient.registerCallback(this)

            updateSourceMapping()
        }
    }

    private fun onCastStopped(@Suppress("UNUSED_PARAMETER") event: PlayerEvent.CastStopped) {
        getRemoteMediaClient(castContext)?.unregisterCallback(this)
        sourceCastIdMapping = mapOf()
    }

    private fun onActive(@Suppress("UNUSED_PARAMETER") event: PlayerEvent.Active) {
        updateSourceMapping()
    }

    override fun getTrackAt(absoluteIndex: Int) : InternalSource? {
        // Returns the source whose stored item id equals the given value, or null when none does.
        return sourceCastIdMapping.firstNotNullOfOrNull { (source, id) -> source.takeIf { id == absoluteIndex } }
    }

    override fun getSourceIndex(source: Source): Int? {
        return sourceCastIdMapping[source]
    }
}
