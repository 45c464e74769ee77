/*
 * Builds a MediaCodecVideoRenderer that widens the output-surface workaround decision with a
 * configured list of devices. It also calls onFrameRenderedCallback after every frame rendered
 * through either render path. All constructor arguments except the first two pass straight to the
 * base renderer.
 */
package com.bitmovin.player.renderer

import android.content.Context
import android.os.Handler
import com.bitmovin.player.api.DeviceDescription
import com.bitmovin.player.util.DeviceInfo
import com.google.android.exoplayer2.mediacodec.MediaCodecAdapter
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer
import com.google.android.exoplayer2.video.VideoRendererEventListener

class SurfaceWorkaroundVideoRenderer(
    private val onFrameRenderedCallback: () -> Unit,
    private val devicesRequiringSurfaceWorkaround: List<DeviceDescription>,
    context: Context,
    mediaCodecSelector: MediaCodecSelector,
    allowedJoiningTimeMs: Long,
    enableDecoderFallback: Boolean,
    eventHandler: Handler,
    eventListener: VideoRendererEventListener,
    maxDroppedFramesToNotify: Int,
) : MediaCodecVideoRenderer(
    context,
    mediaCodecSelector,
    allowedJoiningTimeMs,
    enableDecoderFallback,
    eventHandler,
    eventListener,
    maxDroppedFramesToNotify,
) {
    /**
     * Returns true if the base renderer already needs the workaround, or if any list entry matches
     * the current device. ModelName entries are compared with DeviceInfo.modelName and DeviceName
     * entries with DeviceInfo.deviceName. An empty list leaves the base result unchanged.
     */
    override fun codecNeedsSetOutputSurfaceWorkaround(name: String): Boolean {
        val superCallResult = super.codecNeedsSetOutputSurfaceWorkaround(name)

        return superCallResult || devicesRequiringSurfaceWorkaround.any {
            when (it) {
                is DeviceDescription.ModelName -> DeviceInfo.modelName == it.name
                is DeviceDescription.DeviceName -> DeviceInfo.deviceName == it.name
            }
        }
    }

    /**
     * The callback runs after the base render call returns.
     */
    override fun renderOutputBuffer(codec: MediaCodecAdapter, index: Int, presentationTimeUs: Long) {
        super.renderOutputBuffer(codec, index, presentationTimeUs)
        onFrameRenderedCallback.invoke()
    }

    /**
     * The path with a release time in nanoseconds is overridden as well, so the callback fires
     * whichever render path the base renderer uses.
     */
    override fun renderOutputBufferV21(codec: MediaCodecAdapter, index: Int, presentationTimeUs: Long, releaseTimeNs: Long) {
        super.renderOutputBufferV21(codec, index, presentationTimeUs, releaseTimeNs)
        onFrameRenderedCallback.invoke()
    }
}
