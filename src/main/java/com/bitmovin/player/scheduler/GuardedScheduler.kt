package com.bitmovin.player.scheduler

import android.content.Context
import com.google.android.exoplayer2.scheduler.Requirements
import com.google.android.exoplayer2.scheduler.RequirementsWatcher

/**
 * Watcher that ignores repeated start and stop calls, so the base watcher is started and stopped
 * once per cycle.
 */
class GuardedScheduler(
    context: Context,
    listener: RequirementsWatcher.Listener,
    requirements: Requirements
) : RequirementsWatcher(context, listener, requirements) {
    private var started = false

    override fun start(): Int {
        synchronized(started) {
            if (started) {
                // A repeated start still returns the currently unmet requirements, just as the
                // base start does.
                return requirements.getNotMetRequirements(context)
            }
            started = true
        }
        // The base start runs outside the lock.
        return super.start()
    }

    override fun stop() {
        synchronized(started) {
            if (!started) {
                return
            }
            started = false
        }
        super.stop()
    }
}
