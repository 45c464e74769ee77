/*
 * Wraps the local provider and hides its levels while a remote connection is connected or
 * connecting.
 */
package com.bitmovin.player.buffer

import com.bitmovin.player.api.buffer.BufferLevel
import com.bitmovin.player.api.buffer.BufferType
import com.bitmovin.player.api.media.MediaType
import com.bitmovin.player.core.state.UserStateStore
import com.bitmovin.player.core.state.connection.isConnectedOrConnecting

internal class PlaybackAwareBufferLevelProvider(
    private val store: UserStateStore,
    private val localBufferLevelProvider: LocalBufferLevelProvider,
) : BufferLevelProvider {
    private fun isBufferDisabledState(): Boolean = store.session.remoteConnection.value.isConnectedOrConnecting()

    override fun getLevel(type: BufferType, media: MediaType): BufferLevel {
        return if (isBufferDisabledState()) {
            // Both level and target become -1 in that state, a level the local provider never
            // returns because it floors at 0; otherwise calls pass straight through.
            val emptyBuffer = -1.0
            BufferLevel(emptyBuffer, emptyBuffer, media, type)
        } else {
            localBufferLevelProvider.getLevel(type, media)
        }
    }
}
