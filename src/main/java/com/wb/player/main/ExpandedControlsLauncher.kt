package com.wb.player.main

import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.google.android.gms.cast.MediaError
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.wb.player.cast.ExpandedControlsActivity
import log.Logger

/**
 * On the first status update, detaches itself from the remote media client and, after a
 * half-second delay, finishes the activity and opens the [ExpandedControlsActivity].
 */
private class ExpandedControlsLauncher(
    private val remoteMediaClient: RemoteMediaClient,
    private val activity: PlayerActivity
) : RemoteMediaClient.Callback() {

    /**
     * Only logs the error; it schedules no launch and leaves the activity open.
     */
    override fun onMediaError(mediaError: MediaError) {
        super.onMediaError(mediaError)
        Logger.d(mediaError.t())
        Logger.d(mediaError.u())
        Logger.d("Error number is = ${mediaError.s()}")
    }

    override fun onStatusUpdated() {
        remoteMediaClient.S(this)
        val intent = Intent(activity, ExpandedControlsActivity::class.java)
        // Posts to the main looper, so finish and startActivity run on the UI thread whatever
        // thread the callback came on.
        Handler(Looper.getMainLooper())
            .postDelayed({
                activity.finish()
                activity.startActivity(intent)
            }, 500)
    }
}
