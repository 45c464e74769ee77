package com.bitmovin.player.offline2

import android.content.Context
import com.bitmovin.player.offline.download.getDownloadWeight
import com.bitmovin.player.offline.file.ResumeState
import com.bitmovin.player.offline.state.OfflineDownloadTracker
import com.bitmovin.player.offline.state.RequirementCheck
import com.bitmovin.player.offline.state.ResumeScheduler
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadIndex
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.DownloaderFactory
import com.google.android.exoplayer2.offline.WritableDownloadIndex
import com.google.android.exoplayer2.scheduler.Requirements
import java.io.File

/**
 * The download manager of one offline content: a stock ExoPlayer 2.14 DownloadManager plus the
 * persisted pause/resume state and completed-task totals, and the player license as a further
 * condition for downloads to run.
 *
 * ExoPlayer 2.14's DownloadManager is final, so this holds one instead of extending it. The
 * license condition, which the player's own ExoPlayer build checked inside the manager's internal
 * handler, is applied by pausing the held manager while the license is not granted
 * ([requestTaskSync] re-evaluates it); the user's pause/resume choice is kept apart from it.
 */
internal open class OfflineDownloadManager(
    context: Context,
    downloadIndex: WritableDownloadIndex,
    downloaderFactory: DownloaderFactory,
    downloadStateFile: File,
    completedTaskCountFile: File,
    completedTaskWeightFile: File,
) : DownloadManager.Listener {

    /** The stock manager that runs the downloads. */
    val manager = DownloadManager(context, downloadIndex, downloaderFactory)

    /**
     * pauseState, offlineStateStore and the listener set are declared above init because init
     * calls pauseDownloads or resumeDownloads, which read them.
     */
    private var pauseState = PauseState.None
    private val stateLock = Any()
    private val offlineStateStore = OfflineDownloadTracker(
        completedTasksFile = completedTaskCountFile,
        completedTaskWeightFile = completedTaskWeightFile,
        offlineStateFile = downloadStateFile,
    )
    private val offlineStateListeners = HashSet<PauseResumeListener>()

    // The user's choice; the held manager is also paused while the license is not granted.
    private var userPaused = false
    private var licenseHeld = false

    open val completedTaskCount: Int
        get() = offlineStateStore.completedTaskCount

    open val completedTaskWeight: Int
        get() = offlineStateStore.completedTaskWeight

    init {
        manager.addListener(this)
        // Restores the persisted pause or resume choice.
        userPaused = offlineStateStore.state == ResumeState.Suspended
        manager.setRequirements(requirementsProvider?.requirements ?: DownloadManager.DEFAULT_REQUIREMENTS)
        applyPauseState()
    }

    companion object ProviderRegistry {
        /**
         * Set by the download hub before a manager is created. Without a license provider the
         * license counts as granted.
         */
        var licenseProvider: RequirementCheck? = null
        var requirementsProvider: ResumeScheduler? = null
    }

    val isInitialized: Boolean get() = manager.isInitialized
    val isIdle: Boolean get() = manager.isIdle
    val isWaitingForRequirements: Boolean get() = manager.isWaitingForRequirements
    val downloadIndex: DownloadIndex get() = manager.downloadIndex
    val downloadsPaused: Boolean get() = userPaused

    val currentDownloads: List<Download> get() = manager.currentDownloads

    fun addListener(listener: DownloadManager.Listener) = manager.addListener(listener)
    fun removeListener(listener: DownloadManager.Listener) = manager.removeListener(listener)
    fun addDownload(request: DownloadRequest, stopReason: Int) = manager.addDownload(request, stopReason)
    fun removeDownload(id: String) = manager.removeDownload(id)
    fun removeAllDownloads() = manager.removeAllDownloads()
    fun setStopReason(id: String?, stopReason: Int) = manager.setStopReason(id, stopReason)

    private fun notifySuspended() = offlineStateListeners.forEach(PauseResumeListener::onPause)

    private fun notifyResumable() = offlineStateListeners.forEach(PauseResumeListener::onResume)

    /** Re-evaluates the license condition and pauses or resumes the held manager to match. */
    fun requestTaskSync() = applyPauseState()

    private fun applyPauseState() {
        licenseHeld = licenseProvider?.isSatisfied == false
        if (userPaused || licenseHeld) {
            if (!manager.downloadsPaused) manager.pauseDownloads()
        } else if (manager.downloadsPaused) {
            manager.resumeDownloads()
        }
    }

    fun persistState() = offlineStateStore.reload()

    /** Applies the requirements the hub currently watches. */
    fun restartRequirementsWatcher() {
        manager.setRequirements(requirements)
    }

    val requirements: Requirements
        get() = requirementsProvider?.requirements ?: manager.requirements

    /**
     * A pending resume is confirmed on the first download change after it. It is then persisted as
     * Resumable and listeners hear onResume.
     */
    override fun onDownloadChanged(downloadManager: DownloadManager, download: Download, finalException: Exception?) {
        synchronized(stateLock) {
            if (pauseState == PauseState.Resumed) {
                pauseState = PauseState.None
                offlineStateStore.state = ResumeState.Resumable
                notifyResumable()
            }
        }

        // Only completed downloads add to the persisted count and weight.
        if (download.state == Download.STATE_COMPLETED) {
            offlineStateStore.incrementCompletedTaskCount()
            offlineStateStore.addCompletedTaskWeight(download.getDownloadWeight())
        }
    }

    /**
     * A pending pause is confirmed only once the manager goes idle. It is then persisted as
     * Suspended and listeners hear onPause.
     */
    override fun onIdle(downloadManager: DownloadManager) = synchronized(stateLock) {
        if (pauseState == PauseState.Paused) {
            pauseState = PauseState.None
            offlineStateStore.state = ResumeState.Suspended
            notifySuspended()
        }
    }

    /**
     * Paused and Resumed mark a request still waiting for onIdle or onDownloadChanged. Pausing
     * while a resume is pending cancels it back to None, and repeated or redundant calls return
     * without changing the manager.
     */
    open fun pauseDownloads() {
        synchronized(stateLock) {
            pauseState = when (pauseState) {
                PauseState.None -> if (!userPaused) PauseState.Paused else return
                PauseState.Resumed -> PauseState.None
                PauseState.Paused -> return
            }
            userPaused = true
            applyPauseState()
        }
    }

    /**
     * Mirrors pauseDownloads: resuming during a pending pause returns to None, and resuming when
     * downloads are not paused does nothing.
     */
    open fun resumeDownloads() {
        synchronized(stateLock) {
            pauseState = when (pauseState) {
                PauseState.None -> if (userPaused) PauseState.Resumed else return
                PauseState.Resumed -> return
                PauseState.Paused -> PauseState.None
            }
            userPaused = false
            applyPauseState()
        }
    }

    fun setRequirements(requirements: Requirements) = manager.setRequirements(requirements)

    open fun addOfflineStateListener(offlineStateListener: PauseResumeListener) = offlineStateListeners.add(offlineStateListener)

    open fun removeOfflineStateListener(offlineStateListener: PauseResumeListener) = offlineStateListeners.remove(offlineStateListener)
}
