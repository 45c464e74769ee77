/*
 * Source that holds its own id, config and event emitter and reaches every player-side service
 * through one optional SourceBundle. Before attachBundle or after unload, the nullable getters
 * fall back to defaults (-1.0 duration, Unloaded, a bare buffer level, null thumbnail, inactive),
 * while mediaSourceListener and loaderFactory throw. Event subscription calls go straight to the
 * emitter, so listeners can be added or removed whether or not a bundle is attached.
 */
package com.bitmovin.player.core

import com.bitmovin.player.api.buffer.BufferLevel
import com.bitmovin.player.api.buffer.BufferType
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.MediaType
import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.api.source.LoadingState
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.core.state.SourceSelectionStore
import com.bitmovin.player.core.state.SourceStore
import com.bitmovin.player.event.SourceEventEmitter
import com.bitmovin.player.exoplayer.source.BufferedLoaderFactory
import com.bitmovin.player.exoplayer.source.SourceListener
import com.bitmovin.player.metadata.MetadataHolder
import com.bitmovin.player.util.ScheduleController
import kotlin.reflect.KClass

internal class PlayerSource(
    override val id: String,
    override val config: SourceConfig,
    @Transient override val eventEmitter: SourceEventEmitter,
) : InternalSource {
    @Transient
    private var bundle: SourceBundle? = null

    override fun unload() {
        bundle = null
    }

    override val metadataSchedule: ScheduleController<MetadataHolder>?
        get() = bundle?.metadataSchedule

    /**
     * Unlike the nullable getters, this and loaderFactory throw IllegalStateException through
     * throwSourceNotAttached when no bundle is attached.
     */
    override val mediaSourceListener: SourceListener
        get() = (bundle ?: throwSourceNotAttached()).mediaSourceListener

    override val loaderFactory: BufferedLoaderFactory
        get() = (bundle ?: throwSourceNotAttached()).loaderFactory

    /**
     * -1.0 is returned both when detached and when the bundle has no duration service or duration.
     */
    override val duration: Double get() = bundle?.durationService?.duration ?: -1.0

    override fun getLoadingState(): LoadingState =
        bundle?.store?.find(SourceStore::class, id)?.loadingState?.value ?: LoadingState.Unloaded

    override fun getThumbnail(time: Double): Thumbnail? = bundle?.thumbnailService?.getThumbnail(time)

    /**
     * When detached or no selection store is found, the left side is null, which never equals the
     * non-null id, so the result is false.
     */
    override val isActive: Boolean
        get() = bundle?.store?.find(SourceSelectionStore::class, null)?.activeSourceId?.value == id

    override val isAttachedToPlayer: Boolean
        get() = bundle != null

    /**
     * When detached, the level is built from only media and type, leaving every other BufferLevel
     * value at its default.
     */
    override fun getBufferLevel(type: BufferType, media: MediaType): BufferLevel {
        return bundle?.bufferLevelProvider?.getLevel(type, media)
            ?: BufferLevel(
                media = media,
                type = type,
            )
    }

    override fun <E : SourceEvent> next(eventClass: KClass<E>, action: (E) -> Unit) {
        eventEmitter.next(eventClass, action)
    }

    override fun <E : SourceEvent> on(eventClass: KClass<E>, action: (E) -> Unit) {
        eventEmitter.on(eventClass, action)
    }

    override fun <E : SourceEvent> off(eventClass: KClass<E>, action: (E) -> Unit) {
        eventEmitter.off(eventClass, action)
    }

    override fun <E : SourceEvent> off(action: (E) -> Unit) {
        eventEmitter.off(action)
    }

    /**
     * Replaces any earlier bundle; unload is the only place that clears it.
     */
    override fun attachBundle(bundle: SourceBundle) {
        this.bundle = bundle
    }
}
