package com.bitmovin.player.offline2

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.bitmovin.player.deficiency.NetworkExceptionUtil
import com.bitmovin.player.offline.state.OfflineDownloadTracker
import com.bitmovin.player.offline.state.RequirementCheck
import com.bitmovin.player.offline.state.ResumeScheduler
import com.bitmovin.player.offline.download.downloadWeight
import com.bitmovin.player.offline.file.ResumeState
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloaderFactory
import com.google.android.exoplayer2.offline.WritableDownloadIndex
import com.google.android.exoplayer2.scheduler.Requirements
import com.google.android.exoplayer2.scheduler.RequirementsWatcher
import java.io.File
import java.io.IOException

internal open class OfflineDownloadManager(
    context: Context,
    downloadIndex: WritableDownloadIndex,
    downloaderFactory: DownloaderFactory,
    downloadStateFile: File,
    completedTaskCountFile: File,
    completedTaskWeightFile: File,
) : DownloadManager(context, downloadIndex, downloaderFactory), DownloadManager.Listener {

    /**
     * downloadState, offlineStateStore and the listener set are declared above init because init
     * calls pauseDownloads or resumeDownloads, which read them.
     */
    private var downloadState = DownloadState.None
    private val offlineStateStore = OfflineDownloadTracker(
        downloadStateFile,
        completedTaskCountFile,
        completedTaskWeightFile,
    )
    private val offlineStateListeners = HashSet<PauseResumeListener>()

    open val completedTaskCount: Int
        get() = offlineStateStore.completedTaskCount

    open val completedTaskWeight: Int
        get() = offlineStateStore.completedTaskWeight

    init {
        // Restores the persisted pause or resume choice before listening, so this first transition
        // is not reported as a download change.
        if (offlineStateStore.state == ResumeState.Suspended) pauseDownloads() else resumeDownloads()
        addListener(this)
    }

    companion object ProviderRegistry {
        /**
         * Both must be assigned before a manager uses them; reading an unassigned lateinit throws
         * UninitializedPropertyAccessException.
         */
        lateinit var bitmovinLicenseProvider: RequirementCheck
        lateinit var bitmovinRequirementsProvider: ResumeScheduler
    }

    private class OfflineInternalHandler(
        thread: HandlerThread,
        downloadIndex: WritableDownloadIndex,
        downloaderFactory: DownloaderFactory,
        mainHandler: Handler,
        maxParallelDownloads: Int,
        minRetryCount: Int,
        downloadsPaused: Boolean,
        private val bitmovinLicenseProvider: RequirementCheck,
    ) : DownloadManager.InternalHandler(
        thread,
        downloadIndex,
        downloaderFactory,
        mainHandler,
        maxParallelDownloads,
        minRetryCount,
        downloadsPaused,
    ) {

        companion object {
            // Custom message asking the internal handler to sync its download tasks
            const val MSG_SYNC_TASKS = 1001

            // Message the main handler treats as a download update
            private const val MSG_DOWNLOAD_UPDATE = 2
        }

        /**
         * The license check runs first, so the base conditions are consulted only when it passes.
         */
        override fun canDownloadsRun(): Boolean = bitmovinLicenseProvider.isSatisfied && super.canDownloadsRun()

        override fun handleCustomMessage(message: Message) = when (message.what) {
            MSG_SYNC_TASKS -> syncTasks()
            else -> super.handleCustomMessage(message)
        }

        override fun onDownloadTaskStopped(download: Download, finalException: Exception?) {
            // Always post an update so listeners are notified of the stopped task
            val updatedDownload = Download(
                download.a,
                if (finalException == null) 3 else 4,
                download.c,
                System.currentTimeMillis(),
                download.e,
                download.f,
                when {
                    finalException == null -> 0
                    // Network failures get their own reason code so they can be told apart from
                    // other failures, which get 1.
                    NetworkExceptionUtil.isNetworkException(finalException) -> 1001
                    else -> 1
                },
                download.h,
            )
            // The stopped task is dropped before the list is copied, so the posted update no
            // longer lists it.
            downloads.removeAt(getDownloadIndex(updatedDownload.a.f))

            // A failed index write is only logged; the update below is still posted.
            try {
                downloadIndex.putDownload(updatedDownload)
            } catch (ioException: IOException) {
                com.google.android.exoplayer2.util.b_2.d("PlayerCore", "Failed to update index.", ioException)
            }
            mainHandler.obtainMessage(MSG_DOWNLOAD_UPDATE, DownloadManager.DownloadUpdate(updatedDownload, false, ArrayList(downloads), finalException))
                .sendToTarget()
        }
    }

    private fun notifySuspended() = offlineStateListeners.forEach(PauseResumeListener::onPause)

    private fun notifyResumable() = offlineStateListeners.forEach(PauseResumeListener::onResume)

    fun requestTaskSync() {
        // pendingMessages is raised before the message is queued, so the count covers it from the
        // start.
        pendingMessages++
        internalHandler.sendEmptyMessage(OfflineInternalHandler.MSG_SYNC_TASKS)
    }

    override fun createInternalHandler(
        internalThread: HandlerThread,
        downloadIndex: WritableDownloadIndex,
        downloaderFactory: DownloaderFactory,
        mainHandler: Handler,
    ): DownloadManager.InternalHandler = OfflineInternalHandler(
        internalThread,
        downloadIndex,
        downloaderFactory,
        mainHandler,
        maxParallelDownloads,
        minRetryCount,
        downloadsPaused,
        bitmovinLicenseProvider,
    )

    override fun createRequirementsWatcher(
        context: Context,
        requirementsListener: RequirementsWatcher.Listener,
        requirements: Requirements,
    ) = bitmovinRequirementsProvider.schedule(context, requirementsListener)

    fun persistState() = offlineStateStore.reload()

    fun restartRequirementsWatcher() {
        // A fresh watcher is built from the current provider; its start() result is applied at
        // once rather than waiting for the next change.
        requirementsWatcher = createRequirementsWatcher(context, requirementsListener, requirements)
        onRequirementsStateChanged(requirementsWatcher, requirementsWatcher.start())
    }

    override fun getRequirements() = bitmovinRequirementsProvider.getRequirements()

    /**
     * A pending resume is confirmed on the first download change after it. It is then persisted as
     * Resumable and listeners hear onResume.
     */
    override fun onDownloadChanged(downloadManager: DownloadManager, download: Download, finalException: Exception?) {
        synchronized(downloadState) {
            if (downloadState == DownloadState.Resumed) {
                downloadState = DownloadState.None
                offlineStateStore.state = ResumeState.Resumable
                notifyResumable()
            }
        }

        // Only completed downloads add to the persisted count and weight.
        if (download.b == Download.STATE_COMPLETED) {
            offlineStateStore.incrementCompletedTaskCount()
            offlineStateStore.addCompletedTaskWeight(download.downloadWeight)
        }
    }

    /**
     * A pending pause is confirmed only once the manager goes idle. It is then persisted as
     * Suspended and listeners hear onPause.
     */
    override fun onIdle(downloadManager: DownloadManager) = synchronized(downloadState) {
        if (downloadState == DownloadState.Paused) {
            downloadState = DownloadState.None
            offlineStateStore.state = ResumeState.Suspended
            notifySuspended()
        }
    }

    /**
     * Paused and Resumed mark a request still waiting for onIdle or onDownloadChanged. Pausing
     * while a resume is pending cancels it back to None, and repeated or redundant calls return
     * without calling super.
     */
    override fun pauseDownloads() {
        synchronized(downloadState) {
            downloadState = when (downloadState) {
                DownloadState.None -> if (!downloadsPaused) DownloadState.Paused else return
                DownloadState.Resumed -> DownloadState.None
                DownloadState.Paused -> return
            }
            super.pauseDownloads()
        }
    }

    /**
     * Mirrors pauseDownloads: resuming during a pending pause returns to None, and resuming when
     * downloads are not paused does nothing.
     */
    override fun resumeDownloads() {
        synchronized(downloadState) {
            downloadState = when (downloadState) {
                DownloadState.None -> if (downloadsPaused) DownloadState.Resumed else return
                DownloadState.Resumed -> return
                DownloadState.Paused -> DownloadState.None
            }
            super.resumeDownloads()
        }
    }

    override fun setRequirements(requirements: Requirements) = bitmovinRequirementsProvider.cancel(requirements, context)

    open fun addOfflineStateListener(offlineStateListener: PauseResumeListener) = offlineStateListeners.add(offlineStateListener)

    open fun removeOfflineStateListener(offlineStateListener: PauseResumeListener) = offlineStateListeners.remove(offlineStateListener)
}
