/*
 * Works out one weighted percentage for the download tasks it tracks and sends it to a listener on
 * the main thread, repeating on its own handler thread while running. Callers register ids with
 * addTask or removeTask, then call start. The updateProgress method always runs its work on the
 * progress thread. While running is set, each pass posts the next pass after updateIntervalMs, and
 * stop clears that loop. All public methods are synchronized on the instance, so the id list and
 * the running flag change together.
 */
package com.bitmovin.player.offline.download

import android.os.Looper
import com.bitmovin.player.offline2.OfflineDownloadManager
import com.bitmovin.player.util.support.PlayerUtils
import com.google.android.exoplayer2.offline.Download
import java.util.concurrent.CopyOnWriteArrayList

internal open class ProgressNotifier(private val downloadManager: OfflineDownloadManager, private var updateIntervalMs: Long) : Runnable {

    open var progressListener: ((Float) -> Unit)? = null

    private val progressThread = createHandlerThread("ProgressHandlerThread").apply {
        start()
    }
    private val mainHandler = createHandler(Looper.getMainLooper())
    private val progressHandler = createHandler(progressThread.looper)
    private val taskIds = CopyOnWriteArrayList<String>()

    private var running = false

    @Synchronized
    open fun addTask(taskId: String) {
        // Duplicate ids are ignored, so each task's weight is counted once in computeProgress.
        if (taskIds.contains(taskId)) return
        taskIds.add(taskId)
    }

    @Synchronized
    open fun removeTask(taskId: String) {
        if (!taskIds.contains(taskId)) return
        taskIds.remove(taskId)
    }

    @Synchronized
    open fun hasActiveDownloads(): Boolean {
        // Only tracked ids count, and only the downloading or removing states mean active; queued,
        // stopped or completed downloads return false.
        val activeDownloads = downloadManager.currentDownloads.filter { taskIds.contains(it.request.id) }
        if (activeDownloads.isEmpty()) return false
        return activeDownloads.any { it.state == Download.STATE_DOWNLOADING || it.state == Download.STATE_REMOVING }
    }

    @Synchronized
    open fun hasTasks() = taskIds.size > 0

    @Synchronized
    open fun release() {
        // Quitting the looper ends the thread, and posts to progressHandler after this are not
        // run.
        progressThread.quit()
    }

    @Synchronized
    open fun reset() {
        stop()
        taskIds.clear()
    }

    @Synchronized
    open fun start() {
        running = true
        updateProgress()
    }

    @Synchronized
    open fun stop() {
        running = false
        progressHandler.removeCallbacks(this)
    }

    @Synchronized
    open fun updateProgress() {
        // Calls from any other thread are moved onto the progress thread, so the work below always
        // runs there.
        if (Looper.myLooper() != progressThread.looper) {
            progressHandler.post(this)
            return
        }

        dispatchProgress(computeProgress().toFloat())

        if (running) {
            // Removing before posting leaves at most one pending tick, even if start is called
            // again while running.
            progressHandler.removeCallbacks(this)
            progressHandler.postDelayed(this, updateIntervalMs)
        }
    }

    @Synchronized
    open fun computeProgress(): Double {
        // Finished downloads count in full through completedTaskWeight. Example: completed weight
        // 5, a WebVtt task at 50% (weight 1) and another task at 20% (weight 5) give
        // 500+50+100=650 over 11, about 59.1.
        var totalSteps = downloadManager.completedTaskWeight
        var downloadedSteps = totalSteps.toDouble() * 100
        val tasks = downloadManager.currentDownloads.filter {
            taskIds.contains(it.request.id)
        }

        for (task in tasks) {
            totalSteps += task.getDownloadWeight()
            // Negative percentages, such as an unknown percentage, are clamped to 0 so they cannot
            // lower the total.
            downloadedSteps += task.getDownloadWeight() * task.percentDownloaded.coerceAtLeast(0F)
        }

        // With no weight at all, the result is 0 instead of dividing by zero; otherwise it lies
        // from 0 to 100.
        return if (totalSteps != 0) downloadedSteps / totalSteps else 0.0
    }

    private fun dispatchProgress(progress: Float) {
        PlayerUtils.runOnMainThread(mainHandler) {
            progressListener?.invoke(progress)
        }
    }

    override fun run() {
        updateProgress()
    }
}
