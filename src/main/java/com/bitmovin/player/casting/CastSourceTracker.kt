/*
 * Maps the receiver's current queue item id to a source and forwards it to the session listener.
 * While the mapper reports no casting, the update is held back with a pending flag.
 * onMappingChanged delivers the held-back source once casting is reported again.
 */
package com.bitmovin.player.casting

import com.bitmovin.player.core.InternalSource
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import kotlin.properties.Delegates

internal class CastSourceTracker(
    private val castSourcesMapper: CastPlaybackController,
    private val castSourcesManager: CastSessionListener,
) : RemoteMediaController {

    private var sourceUpdatePending = false

    /**
     * Setting the same id while casting clears the pending flag without notifying, and a null id
     * looks up item -1.
     */
    private var currentItemId: Int? by Delegates.observable<Int?>(null) { _, oldValue, newValue ->
        val canSwitchSources = castSourcesMapper.isCasting()
        if (oldValue != newValue && canSwitchSources) {
            sourceUpdatePending = false
            castSourcesManager.setPlayerHandle(castSourcesMapper.getTrackAt(newValue ?: -1))
        } else {
            sourceUpdatePending = !canSwitchSources
        }
    }
    private var lastSourceIndex = -1

    init {
        castSourcesMapper.addListener(this::onMappingChanged)
    }

    fun onMappingChanged() {
        if (castSourcesMapper.isCasting() && sourceUpdatePending) {
            sourceUpdatePending = false
            castSourcesManager.setPlayerHandle(getCurrentSource())
        }
    }

    /**
     * Clearing the id runs the observer. While casting, a previously non-null id sends the lookup
     * for -1 to the listener. When not casting, the observer sets the pending flag again right
     * after it was cleared here.
     */
    override fun reset() {
        sourceUpdatePending = false
        currentItemId = null
        lastSourceIndex = -1
    }

    override fun attachRemoteMedia(remoteMedia: RemoteMediaClient?) {
        // A null client or status gives a null id, which is handled the same way as in reset.
        currentItemId = remoteMedia?.mediaStatus?.currentItemId
    }

    fun getCurrentSource(): InternalSource? {
        return castSourcesMapper.getTrackAt(currentItemId ?: -1)
    }
}
