/*
 * Builds an ExoPlayer DownloadHelper on its own handler thread and starts its preparation there,
 * then lets the caller poll for the outcome. createAndPrepareDownloadHandler blocks the caller
 * only until the helper is created and prepare is called. Completion arrives later through
 * onPrepared or onPrepareError, which set volatile flags that waitUntilPrepared spins on. The
 * helper is created once and reused until close releases it together with the dispatcher and
 * thread.
 */
package com.bitmovin.player.offline

import com.bitmovin.player.offline2.DownloadHelperFactory
import com.bitmovin.player.util.PlayerComponentFactory
import com.bitmovin.player.util.TimeProvider
import com.bitmovin.player.util.secondsToTicks
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.RendererCapabilities
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector

import java.io.Closeable
import java.io.IOException

import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking

/**
 * Creates and prepares a DownloadHelper on a dedicated handler thread instead of the calling thread.
 *
 * @property dependencyCreator: Creates the handler thread and its dispatcher
 * @property timeProvider: Provides the current time used while waiting for preparation
 */
internal class OffThreadDownloadHelper(
    private val dependencyCreator: PlayerComponentFactory,
    private val timeProvider: TimeProvider,
) : DownloadHelper.Callback, Closeable {
    /**
     * Created and started on first access, which happens through handlerDispatcher or close. The
     * thread must be started before its looper is read for the dispatcher.
     */
    private val handlerThread by lazy {
        dependencyCreator.createHandlerThread("OffThreadDownloadHelper").also {
            it.start()
        }
    }

    private val handlerDispatcher by lazy {
        // Dispatches the prepare calls onto the handler thread
        dependencyCreator.createDispatcher(handlerThread.looper)
    }

    /**
     * Assigned only inside the runBlocking block on the handler thread and cleared by close. A
     * non-null value makes later create calls return it unchanged.
     */
    var downloadHelper: DownloadHelper? = null
        private set
    /**
     * Volatile because the prepare callbacks write these flags on another thread than the one
     * polling in waitUntilPrepared.
     */
    @Volatile
    private var prepared = false
    @Volatile
    private var prepareFailed = false

    override fun close() {
        // Resetting prepared keeps a later waitUntilPrepared from reporting the released helper as
        // ready.
        prepared = false
        // The dispatcher is cancelled before its thread quits, and the helper is released after
        // both.
        handlerDispatcher.cancel()
        if (handlerThread.isAlive) handlerThread.quit()
        downloadHelper?.release()
        downloadHelper = null
    }

    override fun onPrepareError(
        helper: DownloadHelper,
        e: IOException,
    ) {
        prepared = false
        prepareFailed = true
    }

    override fun onPrepared(helper: DownloadHelper) {
        prepared = true
        prepareFailed = false
    }

    fun createAndPrepareDownloadHandler(
        mediaItem: MediaItem,
        mediaSource: MediaSource?,
        trackSelectorParameters: DefaultTrackSelector.Parameters =
            DownloadHelper.DEFAULT_TRACK_SELECTOR_PARAMETERS_WITHOUT_CONTEXT,
        rendererCapabilities: Array<RendererCapabilities> = arrayOf(),
    ): DownloadHelper {
        // runBlocking parks the calling thread until the block finishes on the handler thread.
        // That covers creating the helper and calling prepare, not the completion of preparation.
        // If a helper already exists, it is returned and the arguments are ignored.
        return runBlocking(handlerDispatcher) {
            val currentHelper = downloadHelper
            currentHelper
                ?: DownloadHelperFactory.createDownloadHelper(
                    mediaItem,
                    mediaSource,
                    trackSelectorParameters,
                    rendererCapabilities,
                ).also {
                    downloadHelper = it
                    // Passing this registers onPrepared and onPrepareError as the callbacks for
                    // this preparation.
                    it.prepare(this@OffThreadDownloadHelper)
                }
        }
    }

    fun waitUntilPrepared(timeout: Double): Boolean {
        val startTime = timeProvider.currentTime
        // Busy-waits with Thread.yield until success, failure, or timeout. The timeout is in
        // seconds and is converted by secondsToTicks into the units of currentTime. The method
        // returns true only on success; failure and timeout both give false.
        while (!prepared && !prepareFailed && timeProvider.currentTime - startTime < timeout.secondsToTicks()) {
            Thread.yield()
        }

        return prepared
    }
}
