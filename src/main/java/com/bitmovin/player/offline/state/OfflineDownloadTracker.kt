/*
 * Keeps a download's resume state, completed task count and completed task weight in memory, each
 * backed by its own file store. Every change is written through to its store. Values are read from
 * the files at construction and again in reload, after the files are cleared. Write failures are
 * printed and swallowed, so the in-memory values can be ahead of the files.
 */
package com.bitmovin.player.offline.state

import android.util.Log
import com.bitmovin.player.offline.file.ResumeState
import com.bitmovin.player.offline.file.ResumeStateFile
import com.bitmovin.player.offline.file.TrackCountFile
import java.io.File
import java.io.IOException

class OfflineDownloadTracker(completedTasksFile: File, completedTaskWeightFile: File, offlineStateFile: File) {
    private val stateStore = ResumeStateFile(offlineStateFile)
    private val completedTaskStore = TrackCountFile(completedTasksFile)
    private val completedTaskWeightStore = TrackCountFile(completedTaskWeightFile)

    private var currentState: ResumeState = stateStore.state

    /**
     * Memory is updated before the write, so the getter returns the new state even when storing it
     * fails.
     */
    var state: ResumeState
        get() = currentState
        set(value) {
            currentState = value

            try {
                stateStore.state = value
            } catch (exception: IOException) {
                Log.d("VideoPlayer", "Could not store download manager state")
                exception.printStackTrace()
            }
        }

    /**
     * Read from the file once at construction; it changes only through incrementCompletedTaskCount
     * and reload.
     */
    var completedTaskCount: Int = completedTaskStore.count
        private set

    var completedTaskWeight: Int = completedTaskWeightStore.count
        private set

    private fun saveCompletedTaskWeight() {
        try {
            completedTaskWeightStore.count = completedTaskWeight
        } catch (exception: IOException) {
            exception.printStackTrace()
        }
    }

    private fun saveCompletedTasks() {
        try {
            completedTaskStore.count = completedTaskCount
        } catch (exception: IOException) {
            exception.printStackTrace()
        }
    }

    /**
     * Locks on the count store, so concurrent increments each add one before saving. The weight
     * uses a different lock, so the two never block each other.
     */
    fun incrementCompletedTaskCount() = synchronized(completedTaskStore) {
        completedTaskCount += 1
        saveCompletedTasks()
    }

    /**
     * No bounds check: a negative increaseBy lowers the weight, for example 10 + (-3) gives 7.
     */
    fun addCompletedTaskWeight(increaseBy: Int) = synchronized(completedTaskWeightStore) {
        completedTaskWeight += increaseBy
        saveCompletedTaskWeight()
    }

    /**
     * Clears all three stores first, then rereads them, so the in-memory values become whatever
     * the cleared stores return.
     */
    fun reload() {
        stateStore.clear()
        completedTaskStore.clear()
        completedTaskWeightStore.clear()

        currentState = stateStore.state
        completedTaskCount = completedTaskStore.count
        completedTaskWeight = completedTaskWeightStore.count
    }
}
