/*
 * Routes renderer reports to their handlers. Decoder init failures become
 * DecoderInitializationFallback warnings, analytics reports reach a listener together with the
 * player ID looked up from their session, and fallback requests invoke a callback. Warnings and
 * listener calls run as coroutines in one scope, which dispose cancels before clearing both
 * callbacks.
 */
package com.bitmovin.player.core.exoplayer

import com.bitmovin.player.api.deficiency.PlayerWarningCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.C.AnalyticsCollector
import com.bitmovin.player.core.G.ReportListener
import com.bitmovin.player.core.J.RendererReport
import com.bitmovin.player.core.v.PlayerDeficiencyService
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class RendererReportProcessor(
    scopeProvider: ScopeProvider,
    private val analyticsCollector: AnalyticsCollector,
    private val playerDeficiencyService: PlayerDeficiencyService
) : RendererReportHandler {

    /**
     * All launched work shares this scope, so cancelling it in dispose stops pending warnings and
     * listener calls.
     */
    private val scope = scopeProvider.createMainScope("RendererReportProcessor")

    override var reportListener: ReportListener? = null
    override var fallbackHandler: (() -> Unit)? = null

    override fun handleReport(rendererIndex: Int, report: RendererReport) {
        // FallbackRequest is matched by equality rather than by type, and a null fallbackHandler
        // silently drops it.
        when (report) {
            is RendererReport.DecoderInitFailure -> handleDecoderInitFailure(rendererIndex, report)
            is RendererReport.AnalyticsReport -> handleAnalyticsReport(report)
            RendererReport.FallbackRequest -> fallbackHandler?.invoke()
        }
    }

    private fun handleDecoderInitFailure(rendererIndex: Int, report: RendererReport.DecoderInitFailure) {
        // A renderer index without a name is ignored, and no warning is emitted for it.
        val rendererName = RendererNames.getName(rendererIndex) ?: return

        scope.launch {
            val message = "Decoder init of $rendererName decoder " +
                "${report.decoder.name} failed with ${report.exception.message}.\n" +
                "Try fallback to ${report.fallback.name}"

            playerDeficiencyService.emit(
                PlayerEvent.Warning(
                    PlayerWarningCode.DecoderInitializationFallback,
                    message
                )
            )
        }
    }

    private fun handleAnalyticsReport(report: RendererReport.AnalyticsReport) {
        // The player ID is looked up before launching, but the listener is read inside the
        // coroutine, so whichever listener is set when the coroutine runs is the one called.
        val playerId = analyticsCollector.findPlayerId(report.sessionId)
        scope.launch {
            reportListener?.onReport(report.name, playerId, report.sessionId)
        }
    }

    /**
     * Reports that arrive after dispose launch into a cancelled scope and find null callbacks.
     */
    override fun dispose() {
        scope.cancel()
        reportListener = null
        fallbackHandler = null
    }
}
