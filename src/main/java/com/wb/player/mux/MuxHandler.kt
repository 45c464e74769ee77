/*
 * Builds the Mux player and video metadata for one playback and wraps them in a BitmovinMux, which
 * callers use to forward player events. All setup happens in init, so the integration is live as
 * soon as the handler exists, and release() ends it.
 */
package com.wb.player.mux

import android.app.Activity
import android.graphics.Point
import com.bitmovin.player.PlayerView
import com.bitmovin.player.api.Player
import java.util.Calendar
import com.mux.stats.sdk.core.model.CustomerPlayerData
import com.mux.stats.sdk.core.model.CustomerVideoData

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
        val playerData = CustomerPlayerData()
        playerData.environmentKey = envKey
        // The property key reuses the environment key, so both carry envKey.
        playerData.propertyKey = playerData.environmentKey
        playerData.viewerUserId = userId
        // The player data names the player Bitmovin, while partnerId is what BitmovinMux hands to
        // MuxStats as its player name.
        playerData.playerName = "Bitmovin"
        playerData.subPropertyId = partnerId
        playerData.playerVersion = playerAppVersion
        // Wall-clock time of handler construction, in milliseconds.
        playerData.playerInitTime = Calendar.getInstance().timeInMillis

        // Add MUX stats for the video
        val videoData = CustomerVideoData()
        // E.g. name Movie, asset 42 and title 7 give Movie. VideoID: 42. TitleID: 7.; a null
        // titleId prints 'N/A' with its quotes.
        videoData.videoTitle = videoName + ". VideoID: " + assetId + ". TitleID: " + (titleId ?: "'N/A'") + "."
        videoData.videoId = assetId.toString()
        videoData.videoContentType = contentType
        videoData.videoDuration = duration

        // Create Bitmovim MUX Integration Object
        bitmovinMux =
            BitmovinMux(context, player, partnerId, playerData, videoData)
        // Point x and y are used as screen width and height.
        bitmovinMux.setScreenSize(screenSize.x, screenSize.y)
        bitmovinMux.setPlayerView(playerView)
        bitmovinMux.streamType = 0
    }

    fun release() {
        // This also destroys the Bitmovin player, because BitmovinMux.release() does.
        bitmovinMux.release()
    }
}
