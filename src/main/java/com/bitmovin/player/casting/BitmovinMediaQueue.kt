/*
 * Builds a Cast media queue from the player's sources and checks whether a receiver's queue
 * already holds the same sources in the same order. Each source is turned into a media-info object
 * by the component factory using the shared remote control config. buildMediaQueueData wraps every
 * result in an autoplaying queue item, while isMediaQueueEqual compares them position by position
 * against the receiver's items.
 */
package com.bitmovin.player.casting

import com.bitmovin.player.api.casting.RemoteControlConfig
import com.bitmovin.player.api.source.TimelineReferencePoint
import com.bitmovin.player.core.InternalSource
import com.bitmovin.player.util.PlayerComponentFactory
import com.google.android.gms.cast.MediaQueueData
import com.google.android.gms.cast.MediaQueueItem

internal class BitmovinMediaQueue(
    private val sources: List<InternalSource>,
    private val remoteControlConfig: RemoteControlConfig,
    private val dependencyCreator: PlayerComponentFactory
) {
    fun buildMediaQueueData(googleCastReceiverVersion: CastQueueMode, startIndex: Int): MediaQueueData {
        val builder = MediaQueueData.Builder()

        val mediaItems = sources.map { source ->
            val castSource = dependencyCreator.createBitmovinMediaInfo(source.config, remoteControlConfig)
            // Every item starts at position 0.0 from the timeline start; startIndex alone chooses
            // which item plays first.
            val content = castSource.buildMediaInfo(googleCastReceiverVersion, 0.0, TimelineReferencePoint.Start)
            MediaQueueItem.Builder(content)
                .apply { setAutoplay(true) }
                .build()
        }

        return builder
            .apply { setItems(mediaItems) }
            .apply { setStartIndex(startIndex) }
            .build()
    }

    suspend fun isMediaQueueEqual(googleCastReceiverVersion: CastQueueMode, mediaQueue: CastMediaQueue): Boolean {
        return isMediaQueueEqualInternal(googleCastReceiverVersion, mediaQueue)
    }

    private suspend fun isMediaQueueEqualInternal(
        googleCastReceiverVersion: CastQueueMode,
        mediaQueue: CastMediaQueue
    ): Boolean {
        // A count mismatch closes the queue and returns before use.
        if (mediaQueue.itemCount != sources.size) {
            // The queue is closed here because the use block below only runs when the counts
            // match. For example, 3 sources against 2 items returns false.
            mediaQueue.close()
            return false
        }

        mediaQueue.use { queue ->
            return sources.map { source ->
                dependencyCreator.createBitmovinMediaInfo(source.config, remoteControlConfig)
            }.withIndex().all { entry ->
                val castSource = queue.getItemAtIndex(entry.index)?.w()
                // A missing item counts as a mismatch, and all() stops at the first false.
                castSource != null && entry.value.matchesSource(googleCastReceiverVersion, castSource.u())
            }
        }
    }
}
