/*
 * Helpers for the cast loader: they turn event-forwarding data into a JSONObject, and they decide
 * whether the receiver's current queue equals the one about to be loaded. They do this by wrapping
 * the client's MediaQueue and letting the session controller compare the two for the given queue
 * mode.
 */
package com.bitmovin.player.casting

import com.bitmovin.player.casting.data.EventForwardingData
import com.bitmovin.player.json.JsonConverterProvider
import com.bitmovin.player.util.PlayerComponentFactory
import com.bitmovin.player.util.ScopeProvider
import com.google.android.gms.cast.framework.media.MediaQueue
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import org.json.JSONObject

/**
 * The converter's string output is parsed back into a JSONObject.
 */
internal fun EventForwardingData.toJson(): JSONObject =
    JSONObject(JsonConverterProvider.converter.s(this))

internal suspend fun hasEqualMediaQueue(
    remoteMediaClient: RemoteMediaClient,
    castSessionController: BitmovinMediaQueue,
    queueMode: CastQueueMode,
    dependencyCreator: PlayerComponentFactory,
    scopeProvider: ScopeProvider,
): Boolean = with(remoteMediaClient) {
    val cachedQueue =
        mediaQueue?.let { dependencyCreator.createCastMediaQueue(it, scopeProvider) }

    // This is false when the client has no media queue, so the caller then goes ahead with the
    // load.
    cachedQueue?.let { castSessionController.isMediaQueueEqual(queueMode, it) } ?: false
}

private fun PlayerComponentFactory.createCastMediaQueue(
    mediaQueue: MediaQueue,
    scopeProvider: ScopeProvider,
): CastMediaQueue = wrapMediaQueue(mediaQueue, scopeProvider)
