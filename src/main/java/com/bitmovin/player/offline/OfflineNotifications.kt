/*
 * Builds offline-download notifications on top of one shared NotificationCompat builder.
 * createBuilder sets the small icon, an optional title, the content intent, and a big-text
 * message. Each public method picks the title resource. buildProgressNotification additionally
 * averages per-entry progress into a progress bar and marks the notification ongoing.
 */
package com.bitmovin.player.offline

import com.bitmovin.player.R
import android.app.Notification
import android.app.PendingIntent
import android.content.Context

import androidx.core.app.NotificationCompat

import com.bitmovin.player.api.offline.options.OfflineOptionEntryState
import com.bitmovin.player.offline.service.BitmovinDownloadState

/**
 * Builds notifications for offline downloads.
 */
internal object OfflineNotifications {
    /**
     * Sentinel meaning "no title"; createBuilder skips setContentTitle when it sees it, and 0 is
     * never a valid resource id.
     */
    private const val NO_TITLE_RES = 0

    /**
     * Titled with the completed-download string and given no progress bar.
     */
    @JvmStatic
    fun buildNotification(
        context: Context,
        smallIconResourceId: Int,
        channelId: String,
        contentIntent: PendingIntent?,
        message: String?,
    ): Notification {
        return createBuilder(
            context,
            smallIconResourceId,
            channelId,
            contentIntent,
            message,
            R.string.exo_download_completed,
        )
            .build()
    }

    @JvmStatic
    fun buildProgressNotification(
        context: Context,
        smallIconResourceId: Int,
        channelId: String,
        contentIntent: PendingIntent?,
        message: String?,
        states: Array<BitmovinDownloadState>,
        pending: Int,
    ): Notification {
        // Aggregate percentages
        var percentageSum = 0f
        // Stays true until some active entry reports a known percentage, meaning anything other
        // than -1.
        var allPercentagesUnknown = true
        var hasPositiveBytes = false
        var activeEntries = 0
        var entriesStillDeleting = false
        // Downloaded and Failed entries are left out entirely. Deleting entries only set a flag.
        // Every other state counts as active and contributes to the average.
        states.forEach { state ->
            if (state.state == OfflineOptionEntryState.Downloaded ||
                state.state == OfflineOptionEntryState.Failed
            ) {
                return@forEach // not counted
            }
            // Do not account for deleting in the overall progress bar.
            if (state.state == OfflineOptionEntryState.Deleting) {
                entriesStillDeleting = true
                return@forEach
            }
            if (state.downloadedPercentage != -1f) {
                percentageSum += state.downloadedPercentage
                allPercentagesUnknown = false
            }
            if (state.downloadedBytes > 0) hasPositiveBytes = true
            activeEntries++
        }

        // Downloading wins over removing. With one Downloading and one Deleting entry, the title
        // is the downloading string. Only when every counted entry is finished, failed, or
        // deleting does a removing or empty title appear.
        val titleResId = when {
            activeEntries > 0 -> R.string.exo_download_downloading
            entriesStillDeleting -> R.string.exo_download_removing
            else -> NO_TITLE_RES
        }

        val builder = createBuilder(context, smallIconResourceId, channelId, contentIntent, message, titleResId)

        var progressWithPending = 0
        var indeterminate = true
        // With no active entries, pending is ignored and the bar stays at 0 and indeterminate.
        if (activeEntries > 0) {
            // Each pending entry adds a full 100 percent to the average
            val pendingPercentage = 100.0f
            // Pending entries count as fully done. For example, active entries at 40 and 60 with
            // pending = 1 give (100 + 100) / 3 = 66. An active entry with unknown percentage (-1)
            // adds nothing to the sum but still counts in the divisor.
            progressWithPending = ((percentageSum + (pending * pendingPercentage)) / (activeEntries + pending)).toInt()
            // The bar turns indeterminate only when no active entry reported a percentage but at
            // least one has downloaded bytes.
            indeterminate = allPercentagesUnknown && hasPositiveBytes
        }
        builder.setProgress(100, progressWithPending, indeterminate)
        builder
            .setOngoing(true)
            .setShowWhen(false)
        return builder.build()
    }

    @JvmStatic
    fun buildPendingNotification(
        context: Context,
        smallIconResourceId: Int,
        channelId: String,
        contentIntent: PendingIntent?,
        message: String?,
    ): Notification {
        // Titled with the exo_download_failed string.
        return createBuilder(
            context,
            smallIconResourceId,
            channelId,
            contentIntent,
            message,
            R.string.exo_download_failed,
        )
            .build()
    }

    private fun createBuilder(
        context: Context,
        smallIconResourceId: Int,
        channelId: String,
        contentIntent: PendingIntent?,
        message: String?,
        titleResourceId: Int,
    ): NotificationCompat.Builder {
        // Each let either applies its setter or passes the builder through unchanged. A missing
        // title, intent, or message leaves that property unset.
        return NotificationCompat.Builder(context, channelId)
            .setSmallIcon(smallIconResourceId)
            .let { builder ->
                if (titleResourceId != NO_TITLE_RES) {
                    builder.setContentTitle(context.resources.getString(titleResourceId))
                } else builder
            }
            .let { builder ->
                if (contentIntent != null) {
                    builder.setContentIntent(contentIntent)
                } else builder
            }
            .let { builder ->
                message?.let {
                    builder.setStyle(NotificationCompat.BigTextStyle().bigText(message))
                } ?: builder
            }
    }
}
