/*
 * Hosts the ad player's video in a black frame that keeps the video's aspect ratio and holds a
 * SurfaceView the ad player renders to, then shows or hides that frame from ad player events. The
 * frame starts invisible. It becomes visible on break start, on break time updates or on the first
 * rendered frame, and it is hidden again when an ad or a break finishes. The callbacks registered
 * in init must be dropped with removeListeners.
 */
package com.bitmovin.player.ads

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.widget.FrameLayout
import com.bitmovin.player.PlayerWrapper
import com.bitmovin.player.api.event.PlayerEvent
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout

internal class AdVideoContainer(context: Context, private val videoAdPlayer: PlayerWrapper, adViewGroup: ViewGroup?) :
    AdViewGroupUpdater {

    private val adLayout = AspectRatioFrameLayout(context).apply {
        setBackgroundColor(Color.BLACK)
        layoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER)
    }

    private val surfaceView = SurfaceView(context).apply {
        // Places this surface above any non-overlay SurfaceView in the same window.
        setZOrderMediaOverlay(true)
    }

    private val listener = object : AdEventListener {
        override fun onAdBreakStarted(adBreakStartTime: Double) = setContainerVisible(true)

        override fun onAdBreakTimeUpdated(adBreakTime: Double) = setContainerVisible(true)

        override fun onAdBreakFinished() = setContainerVisible(false)

        override fun onAdFinished() = setContainerVisible(false)
    }

    init {
        adLayout.visibility = View.INVISIBLE
        adLayout.addView(surfaceView)
        videoAdPlayer.setSurface(surfaceView.holder)
        videoAdPlayer.addVideoAdPlayerCallback(listener)
        videoAdPlayer.on(PlayerEvent.RenderFirstFrame::class, ::onAdPlayerRenderFirstFrame)
        videoAdPlayer.on(PlayerEvent.VideoSizeChanged::class, ::onAdPlayerVideoSizeChanged)
        // Attaches the frame to the initial view group; later calls move it by first removing it
        // from the old group.
        updateAdViewGroup(newViewGroup = adViewGroup)
    }

    override fun updateAdViewGroup(oldViewGroup: ViewGroup?, newViewGroup: ViewGroup?) {
        oldViewGroup?.removeView(adLayout)
        newViewGroup?.addView(adLayout)
    }

    fun removeListeners() {
        videoAdPlayer.removeVideoAdPlayerCallback(listener)
        videoAdPlayer.off(::onAdPlayerRenderFirstFrame)
        videoAdPlayer.off(::onAdPlayerVideoSizeChanged)
    }

    private fun onAdPlayerRenderFirstFrame(event: PlayerEvent.RenderFirstFrame) {
        setContainerVisible(true)
    }

    private fun onAdPlayerVideoSizeChanged(event: PlayerEvent.VideoSizeChanged) {
        adLayout.setAspectRatio(event.aspectRatio)
    }

    private fun setContainerVisible(visible: Boolean) {
        // Posting defers the change to the view's UI thread queue, so visibility changes apply
        // there in the order they were requested.
        adLayout.post {
            if (visible) {
                adLayout.visibility = View.VISIBLE
            } else {
                adLayout.visibility = View.INVISIBLE
                resetSurface(surfaceView)
            }
        }
    }
}
