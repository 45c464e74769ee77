/*
 * Hands Cast load requests on a receiver to the player activity on the main thread. onLoad posts a
 * block to the main looper and returns a task right away. That block passes the media info's
 * custom data, or null when the request has no media info, plus the whole request to
 * processReceiver. It then completes the task with the unchanged request.
 */
package app.cast

import android.os.Handler
import android.os.Looper
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.tv.media.MediaLoadCommandCallback
import com.google.android.gms.cast.tv.media.MediaResumeSessionRequestData
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.wb.player.main.PlayerActivity

class MediaLoadHandler(private val player: PlayerActivity) : MediaLoadCommandCallback() {
    override fun onLoad(
        senderId: String?, mediaLoadRequestData: MediaLoadRequestData
    ): Task<MediaLoadRequestData> {
        val taskCompletionSource = TaskCompletionSource<MediaLoadRequestData>()
        // processReceiver runs later on the main looper, so onLoad returns before it has run.
        Handler(Looper.getMainLooper()).post {
            val mediaInfo: MediaInfo? = mediaLoadRequestData.mediaInfo
            player.processReceiver(mediaInfo?.customData, mediaLoadRequestData)
            taskCompletionSource.setResult(mediaLoadRequestData)
        }

        return taskCompletionSource.task
    }

    override fun onResumeSession(
        senderId: String?,
        mediaResumeRequestData: MediaResumeSessionRequestData
    ): Task<MediaLoadRequestData> {
        // Resume requests get no handling of their own; the base callback's task is returned as
        // is.
        return super.onResumeSession(senderId, mediaResumeRequestData)
    }


}
