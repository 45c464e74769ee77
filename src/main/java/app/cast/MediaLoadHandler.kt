package app.cast

import android.os.Handler
import android.os.Looper
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.f_2
import com.google.android.gms.cast.tv.media.h_2
import com.wb.player.main.PlayerActivity
import e6.b_2
import y6.e_2

class MediaLoadHandler(private val player: PlayerActivity) : b_2() {
    override fun a(
        customData: String?, mediaLoadRequestData: f_2
    ): e_2<f_2> {
        val taskCompletionSource = y6.f_2<f_2>()
        // processReceiver runs later on the main looper, so a returns before it has run.
        Handler(Looper.getMainLooper()).post {
            // A null mediaInfo passes null to processReceiver.
            val mediaInfo: MediaInfo? = mediaLoadRequestData.y()
            player.processReceiver(mediaInfo?.x(), mediaLoadRequestData)
            // Hands back the same request data that came in.
            taskCompletionSource.c(mediaLoadRequestData)
        }

        val task = taskCompletionSource.a()
        return task
    }

    override fun b(
        customData: String?,
        mediaResumeRequestData: h_2
    ): e_2<f_2> {
        return super.b(customData, mediaResumeRequestData)
    }


}
