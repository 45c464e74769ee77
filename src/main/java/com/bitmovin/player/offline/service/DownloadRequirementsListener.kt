/*
 * Keeps a Scheduler in step with download requirements and starts the download service when
 * requirements become met while no service is attached. The constructor schedules or cancels once
 * from the initial requirements, and each later onRequirementsStateChanged callback repeats that
 * choice. attachService and detachService track one OfflineDownloadService at a time, and
 * detaching can also cancel scheduling.
 */
package com.bitmovin.player.offline.service

import android.app.Service
import android.content.Context
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.scheduler.Requirements
import com.google.android.exoplayer2.scheduler.RequirementsWatcher
import com.google.android.exoplayer2.scheduler.Scheduler
import com.google.android.exoplayer2.util.Assertions
import com.google.android.exoplayer2.util.Log

internal class DownloadRequirementsListener(
    private val context: Context,
    private val requirements: Scheduler?,
    private val serviceClass: Class<out Service>,
    initialRequirements: Requirements?
) : RequirementsWatcher.Listener {

    /**
     * Set only between attachService and the matching detachService; while it is null, a change to
     * met requirements starts the service by intent.
     */
    private var downloadService: OfflineDownloadService? = null

    init {
        // Both values are needed: without a Scheduler nothing can be scheduled, and without
        // initial requirements there is nothing to check. Scheduling is wanted only when the
        // requirements are not met right now.
        if (requirements != null && initialRequirements != null) {
            applyRequirements(
                requirements,
                shouldSchedule = !initialRequirements.checkRequirements(context),
                initialRequirements
            )
        }
    }

    fun attachService(downloadService: OfflineDownloadService) {
        // A second attach without a detach fails this check, so one listener serves one service
        // instance.
        Assertions.checkState(this.downloadService == null)
        this.downloadService = downloadService
    }

    override fun onRequirementsStateChanged(requirementsWatcher: RequirementsWatcher, requirementsState: Int) {
        // The state holds the unmet requirements as flags, so 0 means none are unmet and downloads
        // can go on.
        val willResume = requirementsState == 0

        if (downloadService == null && willResume) {
            try {
                val intent = OfflineDownloadService.getIntent(
                    context,
                    serviceClass,
                    OfflineDownloadService.ACTION_INIT
                )
                // startService can throw IllegalStateException when the app is not allowed to
                // start background services.
                context.startService(intent)
            } catch (e: IllegalStateException) {
                // Service could not be started; leave the scheduler untouched
                return
            }
        }
        requirements?.apply {
            // Met requirements cancel the scheduled job; unmet ones schedule a restart for when
            // they are met.
            applyRequirements(this, !willResume, requirementsWatcher.requirements)
        }
    }

    fun detachService(downloadService: OfflineDownloadService, shouldStopScheduling: Boolean) {
        // Identity check: only the instance that was attached may detach.
        Assertions.checkState(this.downloadService === downloadService)
        this.downloadService = null
        if (shouldStopScheduling) {
            requirements?.cancel()
        }
    }

    private fun applyRequirements(
        requirements: Scheduler,
        shouldSchedule: Boolean,
        requirementsState: Requirements
    ) {
        if (!shouldSchedule) {
            requirements.cancel()
            return
        }

        // The job carries the package name and the restart action, so the scheduler can relaunch
        // the service once the requirements are met.
        val scheduledSuccessful = requirements.schedule(
            requirementsState,
            context.packageName,
            "com.google.android.exoplayer.downloadService.action.RESTART"
        )
        if (!scheduledSuccessful) {
            Log.w("Bitmovin", "Scheduling downloads failed.")
        }
    }
}
