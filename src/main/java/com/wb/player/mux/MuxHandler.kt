package com.wb.player.mux

import android.app.Activity
import android.graphics.Point
import com.bitmovin.player.PlayerView
import com.bitmovin.player.api.Player
import java.util.Calendar
import k7.c_2
import k7.d_2

class MuxHandler(context: Activity,
                 partnerId: String,
                 player: Player,
                 playerView: PlayerView,
                 screenSize: Point,
                 videoName: String?,
                 assetId: Long?, titleId: Long?,
                 contentType: String?,
                 duration: Long?,
                 userId: String?,
                 envKey: String,
                 playerAppVersion: String) {
    val bitmovinMux: BitmovinMux


    init {
        // Add MUX account stats and environment key
        val playerData = c_2()
        playerData.h(envKey)
        playerData.m(playerData.g())
        playerData.n(userId)
        playerData.i("Bitmovin")
        playerData.k(partnerId)
        playerData.l(playerAppVersion)
        // Stamps the time of this handler's construction, in milliseconds.
        playerData.j(Calendar.getInstance().timeInMillis)

        // Add MUX stats for the video
        val videoData = d_2()
        // For example, "Intro", 5 and a null titleId give "Intro. VideoID: 5. TitleID: 'N/A'.". A
        // null videoName or assetId prints as "null".
        videoData.j(videoName + ". VideoID: " + assetId + ". TitleID: " + (titleId ?: "'N/A'") + ".")
        // A null assetId is passed as the string "null".
        videoData.i(assetId.toString())
        videoData.g(contentType)
        videoData.h(duration)

        // Create Bitmovim MUX Integration Object
        bitmovinMux =
            BitmovinMux(context, player, partnerId, playerData, videoData)
        bitmovinMux.setScreenSize(screenSize.x, screenSize.y)
        bitmovinMux.setPlayerView(playerView)
        bitmovinMux.streamType = 0
    }

    fun release() {
        bitmovinMux.release()
    }
}
