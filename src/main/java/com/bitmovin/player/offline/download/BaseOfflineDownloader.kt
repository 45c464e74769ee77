/*
 * Base downloader for one offline content item that fetches through a download cache and keeps a
 * single state for the optional thumbnail track. Construction starts a dedicated I/O thread,
 * registers listeners on the DownloadManager and posts DownloadHelper preparation to that thread.
 * When preparation succeeds, initializeState loads saved track states, replays every stored
 * download through the same listener path as live events and marks the downloader prepared.
 * Manager events pass through read-locked wrappers that check the released flag before reaching
 * overridable hooks, while release takes the write lock so no hook runs while it tears down.
 * Subclasses supply the DownloadHelper, onInitialize and the handling of loaded track states, and
 * results go to at most one DownloadListener.
 */
package com.bitmovin.player.offline.download

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import com.bitmovin.player.api.deficiency.ErrorCode
import com.bitmovin.player.api.deficiency.OfflineErrorCode
import com.bitmovin.player.api.offline.options.OfflineContentOptions
import com.bitmovin.player.api.offline.options.OfflineOptionEntryAction
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState
import com.bitmovin.player.offline2.PauseResumeListener
import com.bitmovin.player.exoplayer.upstream.BitmovinDataSourceFactory
import com.bitmovin.player.offline.trackStateTypes
import com.bitmovin.player.offline.OfflineContent
import com.bitmovin.player.offline.ResourceIdentifierResolver
import com.bitmovin.player.offline.stateFile
import com.bitmovin.player.offline.dataFolder
import com.bitmovin.player.offline.file.ThumbTrackState
import com.bitmovin.player.offline.file.TrackStateRecord
import com.bitmovin.player.offline.file.createStorage
import com.bitmovin.player.offline.option.ThumbnailTrackOptionEntry
import com.bitmovin.player.offline.option.ThumbnailOptionEntry
import com.bitmovin.player.util.ManifestMimeType
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.bitmovin.player.util.ParcelUtil
import com.bitmovin.player.util.toUri
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.StreamKey
import java.io.File
import java.io.IOException
import java.util.concurrent.locks.ReentrantReadWriteLock

internal abstract class BaseOfflineDownloader(protected val offlineContent: OfflineContent,
                                              userAgent: String,
                                              context: Context,
                                              val downloadType: String) : OfflineDownloader {

    /**
     * Becomes true only after initializeState has loaded track states and downloads;
     * handlePrepareError sets it back to false.
     */
    private var initialized = false
    /**
     * Set by handlePrepareError and cleared again after a successful initializeState.
     */
    private var failed = false
    /**
     * Written under the write lock in release; every event wrapper reads it under the read lock
     * and drops the event once it is true.
     */
    private var released = false
    private var callback: DownloadListener? = null
    /**
     * Lets onDownloadsPaused and onDownloadsResumed ignore repeated notifications, so the callback
     * sees each pause or resume only once per change.
     */
    private var downloadsPaused = false

    val uri = offlineContent.sourceConfig.url.toUri()

    // utils
    private val dataSourceFactory = BitmovinDataSourceFactory(context, userAgent, null)
    /**
     * Built during construction and handed to createDownloadHelper, so the helper loads its data
     * through the cache stored in the content's data folder.
     */
    private val cacheDataSourceFactory =
        createRemoteDownloadCache(dataSourceFactory, offlineContent.dataFolder())
    protected val downloadHelper =
        createDownloadHelper(cacheDataSourceFactory, context)
    /**
     * Storage for the saved track states in the content's state file, read once by
     * loadTrackStates.
     */
    private val trackStateFile = createStorage(offlineContent.stateFile())
    /**
     * Event handlers share the read lock and release takes the write lock, so teardown never
     * overlaps a running hook.
     */
    private val lock = ReentrantReadWriteLock()
    /**
     * Only the thumbnail track's state lives here; it is updated by applyTrackState,
     * applyDownloadState and resetState.
     */
    protected var state = OfflineOptionEntryState.NotDownloaded
    /**
     * Comes from DownloadManagerHub rather than being built here; this class only adds its
     * listeners in init and removes them in release.
     */
    private val downloadManager =
        DownloadManagerHub.getOrCreateManager(offlineContent, context, userAgent)
    /**
     * Collects the ids of tracked downloads and reports overall progress through progressListener.
     */
    protected val downloadQueue =
        createProgressNotifier(downloadManager, 1000L)

    /**
     * Hosts helper preparation and progress checks; release quits it after clearing its queued
     * work.
     */
    private val ioThread = HandlerThread("trackStateIOHandler")
    private val ioHandler: Handler

    override val isActive: Boolean
        get() = failed

    override val isPrepared: Boolean
        get() = initialized

    protected val isReleased: Boolean
        get() = released

    /**
     * Forwards the manager's pause and resume signals to the deduplicating handlers below.
     */
    private val managerListener = object : PauseResumeListener {
        override fun onPause() = onDownloadsPaused()
        override fun onResume() = onDownloadsResumed()
    }

    private val downloadListener = object : DownloadManager.Listener {
        override fun onInitialized(manager: DownloadManager) {
            refreshIfReady()
        }

        override fun onDownloadChanged(
            manager: DownloadManager, download: Download,
            finalException: Exception?
        ) {
            // Failed downloads go to the error path with the manager's exception, and every other
            // state change goes to onDownloadChanged.
            if (download.state == Download.STATE_FAILED) {
                handleDownloadErrorLocked(download, finalException)
            } else {
                handleDownloadChangedLocked(download)
            }
        }

        override fun onDownloadRemoved(
            manager: DownloadManager,
            download: Download
        ) {
            handleDownloadRemovedLocked(download)
        }
    }

    /**
     * Every progress value is forwarded, and a value of 100 or more also reports completion and
     * resets the queue, so 99.5 reports only progress while 100 reports progress, then completion.
     */
    private val progressListener: (Float) -> Unit = { newProgress ->
        notifyProgress(newProgress)

        if (newProgress >= 100f) {
            notifyDownloadCompleted()
            downloadQueue.reset()
        }
    }

    /**
     * Success runs the locked initializeState, while an IOException marks the downloader failed
     * and reports a General error.
     */
    private val helperCallback = object : DownloadHelper.Callback {
        override fun onPrepareError(helper: DownloadHelper, e: IOException) {
            handlePrepareError(e)
        }

        override fun onPrepared(helper: DownloadHelper) {
            initializeState()
        }
    }

    private fun createRemoteDownloadCache(
        dataSourceFactory: DataSource.Factory,
        cacheDir: File
    ): CacheDataSource.Factory {
        val builder = CacheDataSource.Factory().apply {
            setCache(DownloadCacheProvider.getCache(cacheDir))
            setUpstreamDataSourceFactory(dataSourceFactory)

            // With a resource identifier callback, cache keys come from the resolver built from it
            // instead of the factory's default key.
            val resolverCallback = offlineContent.resourceIdentifierCallback
            if (resolverCallback != null) {
                val resolve = ResourceIdentifierResolver.createIdentifierResolver(resolverCallback)
                setCacheKeyFactory { spec -> resolve(spec) }
            }
        }
        return builder
    }

    /**
     * The thread must be running before its handler is created and before prepare is posted, and
     * listeners are attached before preparation so no manager event is lost.
     */
    init {
        // start up the I/O thread
        ioThread.start()
        ioHandler = OfflineUtils.createHandler(ioThread)

        // listen to download events
        downloadManager.addOfflineStateListener(managerListener)
        downloadManager.addListener(downloadListener)

        // calculate overall progress
        downloadQueue.progressListener = progressListener

        // prepare the download helper on the I/O thread
        ioHandler.post { downloadHelper.prepare(helperCallback) }

        // initialize the sub classes
        onInitialize()
    }

    override fun setListener(callback: DownloadListener?) {
        this.callback = callback
    }

    /**
     * Builds at most one request, for the thumbnail WebVTT file, and only when both a thumbnail
     * track and a thumbnail option exist and its action is Download; a null action or any other
     * action yields an empty list.
     */
    override fun createRequests(offlineContentOptions: OfflineContentOptions): List<DownloadRequest> {
        val thumbnailTrack = offlineContent.sourceConfig.thumbnailTrack
        val thumbnailOptionEntry = offlineContentOptions.thumbnailOption
        return if ((thumbnailOptionEntry != null) && (thumbnailTrack != null)) {
            val content = ParcelUtil.marshall(offlineContent)

            val action = thumbnailOptionEntry.action ?: return emptyList()
            when (action) {
                OfflineOptionEntryAction.Download -> {
                    // The id comes from getIdFor("thumb"), which keys it to this content, and the
                    // marshalled content travels as the request's data.
                    val downloadRequest = DownloadRequest.Builder(getIdFor("thumb"), Uri.parse(thumbnailTrack.url))
                        .setMimeType(ManifestMimeType.TextMimeType.WebVtt.mimeType)
                        .setData(content)
                        .build()
                    listOf(downloadRequest)
                }
                else -> emptyList()
            }
        } else {
            emptyList()
        }
    }

    /**
     * Mirrors createRequests for deletion: with a thumbnail track and a Delete action it returns
     * the single id "thumb", otherwise an empty list.
     */
    override fun getTrackIds(offlineContentOptions: OfflineContentOptions): List<String> {
        val thumbnailTrack = offlineContent.sourceConfig.thumbnailTrack
        val thumbnailOptionEntry = offlineContentOptions.thumbnailOption
        return if ((thumbnailOptionEntry != null) && (thumbnailTrack != null)) {
            val action = thumbnailOptionEntry.action ?: return emptyList()
            when (action) {
                OfflineOptionEntryAction.Delete -> listOf("thumb")
                else -> emptyList()
            }
        } else {
            emptyList()
        }
    }

    /**
     * Returns null when the source has no thumbnail track; otherwise the entry carries the track
     * id and the current shared state.
     */
    fun getThumbnailOptionEntry(): ThumbnailTrackOptionEntry? {
        val thumbnailTrack = offlineContent.sourceConfig.thumbnailTrack ?: return null
        return ThumbnailOptionEntry(thumbnailTrack.id, state = state)
    }

    protected open fun onBeforeLoad() {
    }

    protected abstract fun onTrackStatesLoaded(trackStates: Array<TrackStateRecord>)

    protected abstract fun onInitialize()

    protected open fun onDownloadChanged(download: Download) {
        val state = download.state
        val id = download.request.id

        // Download state codes 0, 2 and 5 add the request id to the queue; for other states the id
        // is left as it is.
        if (state == 0 || state == 2 || state == 5) {
            downloadQueue.addTask(id)
        }

        // The queue keeps running while any tracked download is active; otherwise it stops and
        // recomputes progress once.
        if (downloadQueue.hasActiveDownloads()) {
            downloadQueue.start()
        } else {
            downloadQueue.stop()
            downloadQueue.updateProgress()
        }
    }

    /**
     * Removes the id from tracking and stops the queue once nothing active remains.
     */
    protected open fun onDownloadRemoved(download: Download) {
        val id = download.request.id

        downloadQueue.removeTask(id)

        if (!downloadQueue.hasActiveDownloads()) {
            downloadQueue.stop()
        }
    }

    protected abstract fun createDownloadHelper(
        dataSourceFactory: DataSource.Factory,
        context: Context
    ): DownloadHelper

    /**
     * Returns whether anything changed, for example Downloaded to NotDownloaded gives true and
     * NotDownloaded to NotDownloaded gives false.
     */
    protected fun resetState(): Boolean {
        val oldState = state

        state = OfflineOptionEntryState.NotDownloaded

        return oldState != state
    }

    /**
     * Only refreshes progress here; subclasses may override it to start more work.
     */
    open fun startQueue() {
        downloadQueue.updateProgress()
    }

    protected fun notifyDownloadCompleted() {
        callback?.onCompleted()
    }

    protected fun notifyStopped() {
        callback?.onPaused()
    }

    override fun release() {
        // validate currently held read locks
        val writeHoldCount = lock.writeHoldCount

        val readLock = lock.readLock()

        // can't acquire the write lock until all read locks are released
        val readHoldCount = if (writeHoldCount == 0) lock.readHoldCount else 0

        // temporarily release the read locks
        var i = 0
        // A thread cannot upgrade a read lock to the write lock without deadlocking itself, so the
        // read holds of the calling thread are dropped first and counted for later.
        while (i < readHoldCount) {
            readLock.unlock()
            i++
        }

        val writeLock = lock.writeLock()

        // acquire the write lock, preventing any new read locks from being granted
        writeLock.lock()
        // The early return for an already released downloader still runs the finally block, so
        // lock counts stay balanced.
        try {
            // release should not be attempted if already released
            if (released) return

            // mark as released
            released = true

            // remove the listener
            callback = null

            // stop listening to the download manager
            downloadManager.removeListener(downloadListener)
            downloadManager.removeOfflineStateListener(managerListener)

            // release the progress tracking
            downloadQueue.progressListener = null
            downloadQueue.reset()
            downloadQueue.release()

            // Drops queued helper preparation and progress checks before the thread quits.
            ioHandler.removeCallbacksAndMessages(null)

            ioThread.quit()
        } finally {
            // re-acquire the read locks
            var i = 0
            // Read holds are restored while the write lock is still held, so the caller gets back
            // exactly the locks it had.
            while (i < readHoldCount) {
                readLock.lock()
                i++
            }

            // release the write lock
            writeLock.unlock()
        }
    }

    /**
     * Reports a start only after a pause; resumes arriving while not paused are ignored.
     */
    protected fun onDownloadsResumed() {
        if (!downloadsPaused) return

        downloadsPaused = false

        callback?.onStarted()
    }

    /**
     * Reports a suspension only on the first pause until the next resume.
     */
    protected fun onDownloadsPaused() {
        if (downloadsPaused) return

        downloadsPaused = true

        callback?.onSuspended()
    }

    /**
     * Each of these wrappers holds the read lock while checking released and calling its hook, so
     * a hook never runs while release holds the write lock.
     */
    private fun handleDownloadRemovedLocked(download: Download) {
        val readLock = lock.readLock()
        readLock.lock()
        try {
            if (released) {
                return
            }
            onDownloadRemoved(download)
        } finally {
            readLock.unlock()
        }
    }

    private fun handleDownloadChangedLocked(download: Download) {
        val readLock = lock.readLock()
        readLock.lock()
        try {
            if (released) {
                return
            }
            onDownloadChanged(download)
        } finally {
            readLock.unlock()
        }
    }

    private fun handleDownloadErrorLocked(download: Download, finalException: Exception?) {
        val readLock = lock.readLock()
        readLock.lock()
        try {
            if (released) {
                return
            }
            onDownloadError(download, finalException)
        } finally {
            readLock.unlock()
        }
    }

    /**
     * Runs after helper preparation; calling loadDownloads here takes the read lock again inside
     * the same thread, which works because the lock is reentrant.
     */
    private fun initializeState() {
        val readLock = lock.readLock()
        readLock.lock()
        try {
            if (released) {
                return
            }
            onBeforeLoad()

            // load the state of each track
            loadTrackStates()

            // load the track associated downloads
            loadDownloads()

            // mark the downloader as prepared
            initialized = true
            failed = false

            // If the manager is not yet initialized, its onInitialized callback schedules the
            // update through refreshIfReady, so progress is refreshed by whichever of the two
            // events comes last.
            if (downloadManager.isInitialized) {
                scheduleProgressUpdate()
            }
        } finally {
            readLock.unlock()
        }
    }

    /**
     * Does nothing until initializeState has marked the downloader prepared.
     */
    private fun refreshIfReady() {
        val readLock = lock.readLock()
        readLock.lock()
        try {
            if (released || !isPrepared) {
                return
            }
            scheduleProgressUpdate()
        } finally {
            readLock.unlock()
        }
    }

    /**
     * Runs on the I/O thread and calls startQueue only when the computed progress is above zero.
     */
    private fun scheduleProgressUpdate() {
        ioHandler.post {
            if (downloadQueue.computeProgress() > 0) {
                startQueue()
            }
        }
    }

    /**
     * On a read failure it reports FileAccessDenied with the file path and skips
     * onTrackStatesLoaded, but initializeState still goes on to load downloads.
     */
    private fun loadTrackStates() {
        val trackStates = try {
            trackStateFile.readStates(*trackStateTypes)
        } catch (e: IOException) {
            sendError(OfflineErrorCode.FileAccessDenied, trackStateFile.file.absolutePath)
            return
        }

        onTrackStatesLoaded(trackStates)
    }

    private fun loadDownloads() {
        try {
            downloadManager.downloadIndex.getDownloads().use { downloads ->
                if (downloads.moveToFirst()) {
                    do {
                        // Stored downloads go through the live listener with a null exception, so
                        // a stored failed download reaches onDownloadError without a cause.
                        downloadListener.onDownloadChanged(downloadManager.manager, downloads.download, null)
                    } while (downloads.moveToNext())
                }
            }
        } catch (e: IOException) {
            sendError(OfflineErrorCode.General, e.localizedMessage, e)
        }
    }

    protected fun notifyProgress(progress: Float) {
        callback?.onProgress(progress)
    }

    protected fun setReleased(released: Boolean) {
        this.released = released
    }

    /**
     * Only a ThumbTrackState record is applied, with the state decoded from the record's version;
     * it returns false for any other record.
     */
    protected fun applyTrackState(trackState: TrackStateRecord): Boolean {
        val s = trackState.state
        if (s is ThumbTrackState) {
            state = OfflineUtils.stateFromCode(trackState.version)
            return true
        }
        return false
    }

    /**
     * Merges the download's state into the current state through OfflineUtils.resolveState and
     * returns whether it changed.
     */
    protected fun applyDownloadState(download: Download): Boolean {
        val oldState = state

        state = OfflineUtils.resolveState(oldState, download.state)

        return oldState != state
    }

    protected open fun onDownloadError(download: Download, finalException: Exception?) {
        // Failure reason 1001 is reported as insufficient storage; any other failure passes on the
        // exception message and cause. Stock ExoPlayer 2.14 reports only 0 and 1 as failure reasons.
        if (download.failureReason == 1001) {
            sendError(OfflineErrorCode.InsufficientStorage)
        } else {
            // A null exception here gives a DownloadFailed error with no message and no cause.
            sendError(OfflineErrorCode.DownloadFailed, finalException?.message, finalException)
        }
    }

    /**
     * Errors are dropped silently when no listener is set or after release has cleared it.
     */
    protected fun sendError(code: ErrorCode, message: String? = null, cause: Exception? = null) {
        callback?.onError(code, message, cause)
    }

    /**
     * Builds an id from the stream key's string form, keyed to this content the same way as the
     * thumbnail request id.
     */
    protected fun getStreamKeyId(key: StreamKey): String {
        return getIdFor(OfflineUtils.streamKeyString(key))
    }

    private fun getIdFor(key: String): String {
        return OfflineUtils.folderKey(key, offlineContent)
    }

    /**
     * Runs under the read lock and does nothing after release; otherwise it leaves isPrepared
     * false.
     */
    private fun handlePrepareError(e: Exception) {
        val readLock = lock.readLock()
        readLock.lock()
        try {
            if (released) {
                return
            }
            initialized = false
            failed = true
            sendError(OfflineErrorCode.General, e.localizedMessage, e)
        } finally {
            readLock.unlock()
        }
    }
}
