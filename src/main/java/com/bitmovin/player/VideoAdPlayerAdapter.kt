/*
 * Adapts IMA's VideoAdPlayer interface onto a PlayerWrapper. Load, play, pause, stop and release
 * calls are forwarded to the player. Each IMA callback is wrapped in an ImaAdPlayerAdapter and
 * kept in the wrapper's listener set. mediaInfo is saved on loadAd and read back through a
 * property reference by the wrapped callbacks.
 */
package com.bitmovin.player

import com.bitmovin.player.util.secondsToTicks
import com.google.ads.interactivemedia.v3.api.AdPodInfo
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate

internal class VideoAdPlayerAdapter(private val bitmovinVideoAdPlayer: PlayerWrapper) : VideoAdPlayer {
    private var mediaInfo: AdMediaInfo? = null

    override fun getAdProgress(): VideoProgressUpdate {
        // A negative duration reports VIDEO_TIME_NOT_READY; otherwise the current time and
        // duration, in seconds, go through secondsToTicks.
        return if (bitmovinVideoAdPlayer.duration < 0) {
            VideoProgressUpdate.VIDEO_TIME_NOT_READY
        } else {
            VideoProgressUpdate(
                secondsToTicks(bitmovinVideoAdPlayer.currentTime),
                secondsToTicks(bitmovinVideoAdPlayer.duration)
            )
        }
    }

    override fun pauseAd(adMediaInfo: AdMediaInfo?) {
        bitmovinVideoAdPlayer.pause()
    }

    override fun removeCallback(videoAdPlayerCallback: VideoAdPlayerCallback) {
        bitmovinVideoAdPlayer.removeVideoAdPlayerCallback(ImaAdPlayerAdapter(videoAdPlayerCallback))
    }

    override fun getVolume(): Int {
        return bitmovinVideoAdPlayer.volume
    }

    override fun stopAd(adMediaInfo: AdMediaInfo?) {
        bitmovinVideoAdPlayer.unload()
    }

    override fun loadAd(adMediaInfo: AdMediaInfo?, adPodInfo: AdPodInfo?) {
        // mediaInfo is stored even when it is null, and a missing URL returns before anything is
        // loaded.
        this.mediaInfo = adMediaInfo
        val url = adMediaInfo?.url ?: return

        bitmovinVideoAdPlayer.loadUrl(url)
    }

    override fun release() {
        bitmovinVideoAdPlayer.unload()
    }

    override fun addCallback(videoAdPlayerCallback: VideoAdPlayerCallback) {
        // Passing this::mediaInfo lets the adapter see whichever AdMediaInfo the latest loadAd
        // stored.
        bitmovinVideoAdPlayer.addVideoAdPlayerCallback(ImaAdPlayerAdapter(videoAdPlayerCallback, this::mediaInfo))
    }

    override fun playAd(adMediaInfo: AdMediaInfo?) {
        bitmovinVideoAdPlayer.play()
    }
}
