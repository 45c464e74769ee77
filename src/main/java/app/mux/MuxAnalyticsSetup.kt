/*
 * Packs the session's parameters into q8 player and video data objects and builds a
 * BitmovinMuxTracker from them. It then gives the tracker the screen size, the player view and an
 * initial onSeek(0).
 */
package app.mux

import android.app.Activity
import android.graphics.Point
import com.bitmovin.player.PlayerView
import com.bitmovin.player.api.Player
import java.util.Calendar
import q8.c_2
import q8.d_2

class MuxAnalyticsSetup(
    context: Activity,
    partnerId: String,
    player: Player,
    playerView: PlayerView,
    screenSize: Point,
    titleName: String?,
    videoId: Long?,
    titleId: Long?,
    videoKey: String?,
    audioLanguageId: Long?,
    streamUrl: String?,
    envKey: String,
    playerAppVersion: String,
) {
    private val tracker: BitmovinMuxTracker

    init {
        val customerPlayerData = c_2()
        customerPlayerData.h(envKey)
        // Feeds the value read by g back into m on the same object.
        customerPlayerData.m(customerPlayerData.g())
        customerPlayerData.n(streamUrl)
        customerPlayerData.i("Bitmovin")
        customerPlayerData.k(partnerId)
        customerPlayerData.l(playerAppVersion)
        customerPlayerData.j(Calendar.getInstance().timeInMillis)

        val customerVideoData = d_2()
        // For titleName "Pilot", videoId 42 and a null titleId this gives "Pilot. VideoID: 42.
        // TitleID: 'N/A'."; a null titleName or videoId appears as "null".
        customerVideoData.j("$titleName. VideoID: $videoId. TitleID: ${titleId ?: "'N/A'"}.")
        customerVideoData.i(videoId.toString())
        customerVideoData.g(videoKey)
        customerVideoData.h(audioLanguageId)

        tracker = BitmovinMuxTracker(context, player, partnerId, customerPlayerData, customerVideoData)
        // Screen dimensions, not the video's, are passed as the view size.
        tracker.updateViewSize(screenSize.x, screenSize.y)
        tracker.setPlayerView(playerView)
        tracker.onSeek(0)
    }

    fun getTracker(): BitmovinMuxTracker = tracker

    fun release() {
        tracker.release()
    }
}
