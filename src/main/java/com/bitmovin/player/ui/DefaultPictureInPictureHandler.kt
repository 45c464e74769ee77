package com.bitmovin.player.ui

import android.app.Activity
import android.app.PictureInPictureParams
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Rational
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.ui.PictureInPictureHandler

/**
 * Puts the given activity into Picture-in-Picture, sized to the video the player shows. Available
 * on Android 8 and later, on devices that support Picture-in-Picture.
 */
open class DefaultPictureInPictureHandler(
    private val activity: Activity?,
    private val player: Player?,
) : PictureInPictureHandler {

    override val isPictureInPictureAvailable: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            activity?.packageManager?.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) == true

    override val isPictureInPicture: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity?.isInPictureInPictureMode == true

    override fun enterPictureInPicture() {
        if (!isPictureInPictureAvailable || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val params = PictureInPictureParams.Builder()
        player?.playbackVideoData?.let { quality ->
            if (quality.width > 0 && quality.height > 0) {
                params.setAspectRatio(Rational(quality.width, quality.height))
            }
        }
        activity?.enterPictureInPictureMode(params.build())
    }

    /**
     * Brings the activity's task back to the front, which ends Picture-in-Picture.
     */
    override fun exitPictureInPicture() {
        val activity = activity ?: return
        activity.startActivity(Intent(activity, activity.javaClass).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
    }
}
