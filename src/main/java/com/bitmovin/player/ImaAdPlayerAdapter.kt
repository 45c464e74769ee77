package com.bitmovin.player

import com.bitmovin.player.ads.AdEventListener
import com.bitmovin.player.util.secondsToTicks
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate

/**
 * Wrapper around IMA SDK's VideoAdPlayer which is satisfying the AdEventListener interface.
 * It maps Ads events to a VideoAdPlayer callback events.
 *
 * @param imaCallback IMA SDK callback that receives the mapped events
 */
internal class ImaAdPlayerAdapter(
    private val imaCallback: VideoAdPlayer.VideoAdPlayerCallback,
    private val adMediaInfoProvider: () -> AdMediaInfo? = { null }
) : AdEventListener {

    // Read through the provider on every access, so each callback gets the AdMediaInfo current at
    // that moment, which is null when no provider was given.
    private val currentAdMediaInfo
        get() = adMediaInfoProvider()

    override fun onAdFinished() {
        imaCallback.onPlay(currentAdMediaInfo)
    }

    override fun onAdError() {
        imaCallback.onContentComplete()
    }

    override fun onAdClicked() {
        imaCallback.onLoaded(currentAdMediaInfo)
    }

    override fun onAdBreakStarted(time: Double) {
        imaCallback.onResume(currentAdMediaInfo)
    }

    override fun onAdBreakFinished() {
        imaCallback.onError(currentAdMediaInfo)
    }

    override fun onAdTimeUpdated(timeRemaining: Double) {
        imaCallback.onPause(currentAdMediaInfo)
    }

    // Position and duration arrive in seconds and are converted with secondsToTicks before being
    // handed to IMA.
    override fun onAdRangeUpdated(currentTime: Double, duration: Double) {
        imaCallback.onAdProgress(currentAdMediaInfo, VideoProgressUpdate(
            currentTime.secondsToTicks(),
            duration.secondsToTicks()
        ))
    }

    override fun onAdStarted() {
        imaCallback.onEnded(currentAdMediaInfo)
    }

    // Equality and hash are those of the wrapped IMA callback itself.
    override fun equals(other: Any?): Boolean = imaCallback == other

    override fun hashCode(): Int = imaCallback.hashCode()
}
