/*
 * Decides how playback of an asset starts. Offline on a non-television device outside the download
 * screen, it opens the downloads screen instead. A saved position of zero launches the player from
 * the start. Any other position shows a dialog that asks whether to resume or start over.
 * showAndHandleResumeDialog configures the player provider first; handleResumeDialog then wraps
 * PlayerActivity launches into the two callbacks that showResumeDialog binds to the dialog
 * buttons.
 */
package com.wb.wbfyc.domain.player

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.wb.brainiac.R
import download.AssetDto
import com.wb.player.extensions.isTelevision
import com.wb.player.main.PlayerActivity
import com.wb.view.MessageDialog
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.domain.download.DownloadActivity
import com.wb.wbfyc.extensions.isConnected
import com.wb.player.R.string as StringIds

object DialogProvider {

    /**
     * Both callbacks launch the same asset list, asset and title and differ only in the startOver
     * flag; fromDownloads is true exactly when the caller is a DownloadActivity.
     */
    private fun handleResumeDialog(
        activity: Activity,
        currentInSeconds: Int,
        assetListDto: ArrayList<AssetDto>?,
        assetId: Long,
        videoId: Long,
    ) {
        showResumeDialog(
            context = activity,
            currentInSeconds = currentInSeconds,
            onStartOver = {
                PlayerActivity.launchActivity(
                    activity = activity,
                    assetList = assetListDto,
                    assetId = assetId,
                    titleId = videoId,
                    startOver = true,
                    fromDownloads = activity is DownloadActivity
                )
            },
            onResume = {
                PlayerActivity.launchActivity(
                    activity = activity,
                    assetList = assetListDto,
                    assetId = assetId,
                    titleId = videoId,
                    startOver = false,
                    fromDownloads = activity is DownloadActivity
                )
            },
        )
    }

    /**
     * Hours are not wrapped: 3725 seconds formats as (01:02:05) and 90000 seconds as (25:00:00).
     */
    private fun showResumeDialog(
        context: Context,
        currentInSeconds: Int,
        onStartOver: () -> Unit,
        onResume: () -> Unit
    ) {
        // Playback position shown as (hh:mm:ss)
        val time = String.format(
            "(%02d:%02d:%02d)",
            currentInSeconds / 3600,
            currentInSeconds % 3600 / 60,
            currentInSeconds % 60
        )

        // The left button resumes and its label embeds the formatted time, while the right button
        // starts over; the actions are attached to the dialog returned by build().
        val dialog =
            MessageDialog.Builder(context)
                .view(R.layout.dialog_message_vertical)
                .title(R.string.resume_title)
                .message(R.string.resume_message)
                .leftText(context.getString(R.string.resume_from_time, time))
                .setRightText(R.string.start_over)
                .build()
                .setLeftAction { onResume() }
                .setRightAction {
                    onStartOver()
                }
        // The context must be a FragmentActivity, otherwise this cast throws ClassCastException.
        dialog.show((context as FragmentActivity).supportFragmentManager, "")
    }

    fun showAndHandleResumeDialog(
        activity: Activity,
        currentInSeconds: Int,
        assetListDto: ArrayList<AssetDto>? = null,
        assetId: Long,
        videoId: Long,
    ) {
        // This runs before any branch, so the provider is configured even when the offline
        // redirect returns early.
        FYCApplication.instance.configurePlayerProvider()

        // All three conditions must hold, so a television or a DownloadActivity caller goes on to
        // playback even while offline.
        if (!activity.isConnected() &&
            activity !is DownloadActivity &&
            !activity.isTelevision()
        ) {
            DownloadActivity.launchActivity(activity, true)
            return
        }
        // A zero position skips the dialog and starts over directly; any other value, negative
        // included, shows the dialog.
        if (currentInSeconds == 0) {
            PlayerActivity.launchActivity(
                activity = activity,
                assetList = assetListDto,
                assetId = assetId,
                titleId = videoId,
                startOver = true,
                fromDownloads = activity is DownloadActivity
            )
        } else {
            handleResumeDialog(
                activity,
                currentInSeconds,
                assetListDto = assetListDto,
                assetId,
                videoId
            )
        }
    }

    /**
     * Passes null for the asset list.
     */
    fun showAndHandleResumeDialog(
        activity: Activity,
        currentInSeconds: Int,
        assetId: Long,
        videoId: Long,
    ) = showAndHandleResumeDialog(activity, currentInSeconds, null, assetId, videoId)
}
