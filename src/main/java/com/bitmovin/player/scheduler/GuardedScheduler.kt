package com.bitmovin.player.scheduler

import android.content.Context
import com.google.android.exoplayer2.scheduler.Requirements
import com.google.android.exoplayer2.scheduler.RequirementsWatcher

/**
 * Watcher that ignores repeated start and stop calls, so the underlying watcher is started and
 * stopped once per cycle. ExoPlayer 2.14's RequirementsWatcher is final, so this holds one.
 */
class GuardedScheduler(
    private val context: Context,
    listener: RequirementsWatcher.Listener,
    val requirements: Requirements
) {
    private val watcher = RequirementsWatcher(context, listener, requirements)
    private var started = false
    private val lock = Any()

    fun start(): Int {
        synchronized(lock) {
            if (started) {
                // A repeated start still returns the currently unmet requirements, just as the
                // base start does.
                return requirements.getNotMetRequirements(context)
            }
            started = true
        }
        // The underlying start runs outside the lock.
        return watcher.start()
    }

    fun stop() {
        synchronized(lock) {
            if (!started) {
                return
            }
            started = false
        }
        watcher.stop()
    }
}
