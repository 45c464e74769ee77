package com.bitmovin.player.core.scheduler

import android.content.Context
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.scheduler.Requirements
import androidx.media3.exoplayer.scheduler.RequirementsWatcher

/**
 * A [RequirementsWatcher] that remembers whether it has been started.
 * Starting it again while already started only re-checks the requirements, and stopping it
 * while not started does nothing.
 *
 * @param context the context used to check the requirements.
 * @param listener listener that is informed about requirement state changes.
 * @param requirements requirements that are watched.
 */
@UnstableApi
internal class ControlledRequirementsScheduler(
    context: Context,
    listener: Listener,
    requirements: Requirements
) : RequirementsWatcher(context, listener, requirements) {

    private val lock = Object()
    private var started = false

    override fun start(): Int {
        // A repeated start returns the current requirement state without calling super.start()
        // again.
        synchronized(lock) {
            if (started) {
                return requirements.checkRequirements(context)
            } else {
                started = true
            }
        }

        return super.start()
    }

    override fun stop() {
        synchronized(lock) {
            // A stop without a prior start returns early, so super.stop() runs once for each
            // super.start().
            if (!started) {
                return
            } else {
                started = false
            }
        }

        super.stop()
    }
}
