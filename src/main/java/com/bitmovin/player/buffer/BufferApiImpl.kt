/*
 * Serves buffer levels and target changes to the public API. Levels are read from the default
 * source, and target changes go to the BufferTargetController unless the session state blocks
 * them.
 */
package com.bitmovin.player.buffer

import com.bitmovin.player.api.buffer.BufferApi
import com.bitmovin.player.api.buffer.BufferLevel
import com.bitmovin.player.api.buffer.BufferType
import com.bitmovin.player.api.media.MediaType
import com.bitmovin.player.core.SourceRegistry
import com.bitmovin.player.core.state.PlayerStateStore2
import com.bitmovin.player.core.state.connection.isConnectedOrConnecting

internal class BufferApiImpl(
    private val store: PlayerStateStore2,
    private val sourceProvider: SourceRegistry,
    private val localBufferTargetLevelService: BufferTargetController,
) : BufferApi {
    // A destroyed player takes no more target changes.
    private fun isOverrideActive(): Boolean = store.session.isDestroyed.value
    /**
     * True while the remote connection reports connected or connecting.
     */
    private fun isSeekingState(): Boolean = store.session.remoteConnection.value.isConnectedOrConnecting()

    override fun getLevel(
        type: BufferType,
        media: MediaType,
    ): BufferLevel = sourceProvider.defaultSource?.getBufferLevel(type, media) ?: BufferLevel(0.0, 0.0, media, type)

    override fun setTargetLevel(
        type: BufferType,
        targetLevel: Double,
    ) {
        // Blocked calls return silently, so the caller gets no sign that the target was ignored.
        if (isOverrideActive() || isSeekingState()) return
        localBufferTargetLevelService.setTargetLevel(type, targetLevel)
    }
}
