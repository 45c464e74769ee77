/*
 * Wraps a Cast MediaQueue as a closeable CastMediaQueue whose item lookups can suspend until a
 * missing item arrives. Update callbacks send each updated index from a main-thread scope into a
 * channel, and getItemAtIndex waits on that channel on the IO dispatcher. release, also reached
 * through close, closes the channel and cancels the scope.
 */
package com.bitmovin.player.casting

import com.bitmovin.player.util.ScopeProvider
import com.google.android.gms.cast.framework.media.MediaQueue
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

internal class DefaultMediaQueueWrapper(
    private val mediaQueue: MediaQueue,
    private val scopeProvider: ScopeProvider
) : MediaQueue.Callback(), CastMediaQueue {
    private val scope = scopeProvider.createMainScope("MediaQueueWrapper")
    /**
     * This is a rendezvous channel, so each send suspends until a getItemAtIndex call receives it.
     */
    private val indexChannel: Channel<Int> = Channel()

    init {
        mediaQueue.e(this)
    }

    override fun close() = release()

    override fun itemsUpdatedAtIndexes(indexes: IntArray?) {
        scope.launch {
            indexes?.forEach { index ->
                indexChannel.send(index)
            }
        }
    }

    override val itemCount
        get() = mediaQueue.c()

    fun release() {
        mediaQueue.f(this)
        // Closing the channel makes a suspended receive throw, which ends any waiting lookup.
        // Cancelling the scope drops sends that are still pending.
        indexChannel.close()
        scope.cancel()
    }

    override suspend fun getItemAtIndex(index: Int) = withContext(scopeProvider.getDispatcherProvider().IO) {
        // An item that is already available is returned without waiting.
        mediaQueue.a(index)?.let { return@withContext it }

        // An index in range whose item is not loaded yet: wait until the queue reports it as updated
        if (index in 0 until itemCount) {
            while (true) {
                // Every received index is consumed; a non-matching one is handed on to another
                // waiter if one is waiting, else dropped.
                val updatedIndex = indexChannel.receive()
                if (updatedIndex == index) {
                    return@withContext mediaQueue.a(index)
                }
                indexChannel.trySend(updatedIndex)
                // Lets other coroutines run before this one receives again.
                yield()
            }
        }

        // An index below 0 or at or past itemCount gives null at once.
        return@withContext null
    }

    /**
     * Only item updates feed the channel; the other queue changes are ignored.
     */
    override fun itemsInsertedInRange(insertIndex: Int, insertCount: Int) = Unit

    override fun itemsReloaded() = Unit

    override fun itemsRemovedAtIndexes(removeIndexes: IntArray?) = Unit

    override fun mediaQueueChanged() = Unit

    override fun mediaQueueWillChange() = Unit
}
