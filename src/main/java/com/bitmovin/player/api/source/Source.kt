package com.bitmovin.player.api.source

import com.bitmovin.player.api.event.EventEmitter
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.core.createSource

/**
 * A source that can be loaded into a player, alone or in a playlist. It emits the [SourceEvent]s
 * of its own media.
 */
interface Source : EventEmitter<SourceEvent> {
    /**
     * The config this source was created from.
     */
    val config: SourceConfig

    /**
     * The duration in seconds, or -1.0 while it is unknown.
     */
    val duration: Double

    /**
     * Whether this source is the one that is currently played.
     */
    val isActive: Boolean

    /**
     * Whether this source is loaded into a player.
     */
    val isAttachedToPlayer: Boolean

    fun getLoadingState(): LoadingState

    /**
     * The thumbnail for the given playback time, or null when there is none.
     */
    fun getThumbnail(time: Double): Thumbnail?

    companion object {
        /**
         * Creates a [Source] from the given [sourceConfig].
         */
        @JvmStatic
        fun create(sourceConfig: SourceConfig): Source = createSource(sourceConfig)
    }
}
