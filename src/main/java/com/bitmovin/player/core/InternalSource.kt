/*
 * Extends the public Source with what the player needs internally: an id, buffer levels, an event
 * emitter, per-source collaborators, and hooks to attach a bundle and unload.
 */
package com.bitmovin.player.core

import com.bitmovin.player.api.buffer.BufferLevel
import com.bitmovin.player.api.buffer.BufferType
import com.bitmovin.player.api.media.MediaType
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.event.SourceEventEmitter
import com.bitmovin.player.exoplayer.source.BufferedLoaderFactory
import com.bitmovin.player.exoplayer.source.SourceListener
import com.bitmovin.player.metadata.MetadataHolder
import com.bitmovin.player.util.ScheduleController

internal interface InternalSource: Source {
    val id: String

    fun getBufferLevel(bufferType: BufferType, mediaType: MediaType): BufferLevel

    val eventEmitter: SourceEventEmitter

    /**
     * SourceManager.setSources calls this with the bundle it creates for this source's id and
     * keeps.
     */
    fun attachBundle(bundle: SourceBundle)

    fun unload()

    val metadataSchedule: ScheduleController<MetadataHolder>?

    val mediaSourceListener: SourceListener

    val loaderFactory: BufferedLoaderFactory
}
