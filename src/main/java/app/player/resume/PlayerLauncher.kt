/*
 * Decides how to open the player for an asset: send the user to the downloads screen, start from
 * the beginning, or ask whether to resume. launchPlayer is the single entry point, and play
 * forwards to it with no asset list. It first configures the player provider on the application
 * instance, then branches on connectivity and the stored offset. The resume branch shows an
 * AlertDialog whose two buttons both launch PlayerActivity with the same arguments, differing only
 * in startOver.
 */
package app.player.resume

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import com.wb.player.main.PlayerActivity
import com.wb.wbfyc.R
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.domain.download.DownloadActivity
import com.wb.player.extensions.isTelevision
import com.wb.wbfyc.extensions.isConnected
import download.AssetDto

object PlayerLauncher {

    /**
     * An extension on the calling activity, so the dialog callbacks can pass it as the launching
     * activity and test whether it is a DownloadActivity to set fromDownloads.
     */
    private fun Activity.launchWithResumeDialog(
        initialOffset: Int,
        assetList: ArrayList<AssetDto>?,
        assetId: Long,
        seriesId: Long
    ) {
        showResumeDialog(
            context = this,
            initialOffset = initialOffset,
            onResume = {
                PlayerActivity.launchActivity(
                    activity = this,
                    assetList = assetList,
                    assetId = assetId,
                    titleId = seriesId,
                    startOver = false,
                    fromDownloads = this is DownloadActivity
                )
            },
            onStartOver = {
                PlayerActivity.launchActivity(
                    activity = this,
                    assetList = assetList,
                    assetId = assetId,
                    titleId = seriesId,
                    startOver = true,
                    fromDownloads = this is DownloadActivity
                )
            }
        )
    }

    private fun showResumeDialog(
        context: Context,
        initialOffset: Int,
        onResume: () -> Unit,
        onStartOver: () -> Unit
    ) {
        // The offset is treated as whole seconds; for example 3725 gives 1 hour, 2 minutes and 5
        // seconds, shown as (01:02:05).
        val offsetSec = initialOffset
        val hours = offsetSec / 3600
        val minutes = (offsetSec % 3600) / 60
        val seconds = offsetSec % 60
        val timeText = "(%02d:%02d:%02d)".format(hours, minutes, seconds)

        // Cancelling the dialog, which setCancelable allows, runs neither callback, so no player
        // is launched.
        AlertDialog.Builder(context)
            .setTitle(R.string.playerResumeTitle)
            .setMessage(R.string.playerResumeMessage)
            .setPositiveButton(context.getString(R.string.playerResumeFrom, timeText)) { _, _ -> onResume() }
            .setNeutralButton(R.string.playerFromStart) { _, _ -> onStartOver() }
            .setCancelable(true)
            .show()
    }

    fun play(activity: Activity, initialOffset: Int, assetId: Long, seriesId: Long) {
        launchPlayer(activity, initialOffset, null, assetId, seriesId)
    }

    fun launchPlayer(
        activity: Activity,
        initialOffset: Int,
        assetList: ArrayList<AssetDto>?,
        assetId: Long,
        seriesId: Long
    ) {
        FYCApplication.instance.configurePlayerProvider()

        // When offline on a device that is not a television, and outside the downloads screen, the
        // user is sent to downloads instead of playback; a television or an activity that is
        // already a DownloadActivity falls through to the playback branches.
        if (!activity.isConnected() && activity !is DownloadActivity && !activity.isTelevision()) {
            DownloadActivity.launchActivity(activity, true)
        } else if (initialOffset == 0) {
            PlayerActivity.launchActivity(
                activity = activity,
                assetList = assetList,
                assetId = assetId,
                titleId = seriesId,
                startOver = true,
                fromDownloads = activity is DownloadActivity
            )
        } else {
            activity.launchWithResumeDialog(
                initialOffset = initialOffset,
                assetList = assetList,
                assetId = assetId,
                seriesId = seriesId
            )
        }
    }
}
