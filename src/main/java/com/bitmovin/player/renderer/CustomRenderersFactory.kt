package com.bitmovin.player.renderer

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bitmovin.player.api.DeviceDescription
import com.bitmovin.player.metadata.CallbackMetadataDecoderFactory
import com.bitmovin.player.subtitle.TextDecoderFactory
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.Renderer
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector
import com.google.android.exoplayer2.text.TextOutput
import com.google.android.exoplayer2.text.TextRenderer
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.MetadataDecoderFactory
import com.google.android.exoplayer2.metadata.MetadataOutput
import com.google.android.exoplayer2.metadata.MetadataRenderer
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer
import java.util.ArrayList

/**
 * Renderer factory that supplies the surface-workaround video renderer, metadata renderers that
 * report decoded metadata, and a text renderer with its own decoder factory.
 */
class CustomRenderersFactory(
    context: Context,
    private val onMetadataDecodedListener: (metadata: Metadata, presentationTimeUs: Double) -> Unit,
    private val onFrameRenderedCallback: () -> Unit,
    private val shouldApplyTtmlRegionWorkaround: () -> Boolean,
    private val devicesRequiringSurfaceWorkaround: List<DeviceDescription>,
) : DefaultRenderersFactory(context) {
    /**
     * The default video renderers, with the MediaCodec renderer replaced by the
     * SurfaceWorkaroundVideoRenderer (same arguments), which can force the output-surface
     * workaround and reports every rendered frame.
     */
    override fun buildVideoRenderers(
        context: Context,
        extensionRendererMode: Int,
        mediaCodecSelector: MediaCodecSelector,
        enableDecoderFallback: Boolean,
        eventHandler: Handler,
        eventListener: VideoRendererEventListener,
        allowedVideoJoiningTimeMs: Long,
        out: ArrayList<Renderer>,
    ) {
        val defaults = ArrayList<Renderer>()
        super.buildVideoRenderers(
            context, extensionRendererMode, mediaCodecSelector, enableDecoderFallback,
            eventHandler, eventListener, allowedVideoJoiningTimeMs, defaults,
        )
        for (renderer in defaults) {
            if (renderer is MediaCodecVideoRenderer) {
                out.add(
                    SurfaceWorkaroundVideoRenderer(
                        onFrameRenderedCallback = onFrameRenderedCallback,
                        devicesRequiringSurfaceWorkaround = devicesRequiringSurfaceWorkaround,
                        context,
                        mediaCodecSelector,
                        allowedVideoJoiningTimeMs,
                        enableDecoderFallback,
                        eventHandler,
                        eventListener,
                        MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY,
                    ),
                )
            } else {
                out.add(renderer)
            }
        }
    }

    /**
     * Builds [MetadataRenderer]s.
     *
*@param context The [Context] associated with the player.
     * @param output An output for the renderers.
     * @param outputLooper The looper associated with the thread on which the output should be
     *                         called.
     * @param extensionRendererMode The extension renderer mode.
     * @param out An array to which the built renderers should be appended.
     */
    override fun buildMetadataRenderers(
        context: Context,
        output: MetadataOutput,
        outputLooper: Looper,
        extensionRendererMode: Int,
        out: ArrayList<Renderer>,
    ) {
        // Five identical metadata renderers are appended. Each gets its own decoder factory that
        // wraps the default one and shares the same listener, and extensionRendererMode is not
        // consulted.
        val extensionRendererLimit = 5

        for (i in 0 until extensionRendererLimit) {
            // Renderers are appended in creation order after anything already in out.
            out.add(
                MetadataRenderer(
                    output,
                    outputLooper,
                    CallbackMetadataDecoderFactory(MetadataDecoderFactory.DEFAULT, onMetadataDecodedListener),
                ),
            )
        }
    }

    /**
     * Builds [com.google.android.exoplayer2.text.TextRenderer]s.
     *
*@param context The [Context] associated with the player.
     * @param output An output for the renderers.
     * @param outputLooper The looper associated with the thread on which the output should be
     *                         called.
     * @param extensionRendererMode The extension renderer mode.
     * @param out An array to which the built renderers should be appended.
     */
    override fun buildTextRenderers(
        context: Context,
        output: TextOutput,
        outputLooper: Looper,
        extensionRendererMode: Int,
        out: ArrayList<Renderer>,
    ) {
        // Only one text renderer is added, and the extension mode is ignored here too. The
        // workaround flag is passed as a function, so each call reads the current answer.
        out.add(TextRenderer(output, outputLooper, TextDecoderFactory(shouldApplyTtmlRegionWorkaround)))
    }
}
