/*
 * Checks the license key against a remote endpoint and records the outcome as a LicenseState that
 * starts as Pending. Each refresh launches a coroutine that builds the request, waits, posts it
 * through JsonPoster and maps the result. A granted reply or a failed send emits LicenseValidated,
 * and a denial reports an error. Dispose cancels the scope that owns these coroutines.
 */
package com.bitmovin.player.core.license

import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.data.AnalyticsLicenseData
import com.bitmovin.player.api.event.data.LicenseData
import com.bitmovin.player.core.ContentType
import com.bitmovin.player.core.JsonPoster
import com.bitmovin.player.core.LicenseKeyHolder
import com.bitmovin.player.core.PlaylistState
import com.bitmovin.player.core.SourceError
import com.bitmovin.player.deficiency.DeficiencyService
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.json.JsonConverterProvider
import com.bitmovin.player.util.ScopeProvider
import com.bitmovin.player.util.secondsToTicks
import java.net.URL
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class DefaultLicensingService(
    scopeProvider: ScopeProvider,
    private val eventEmitter: EventEmitter2,
    private val licenseKeyHolder: LicenseKeyHolder,
    private val configService: PlaylistState,
    private val deficiencyService: DeficiencyService,
    private val httpService: JsonPoster,
) : LicenseController {
    /**
     * One scope holds every refresh coroutine, so cancelling it in dispose stops checks still in
     * their delay.
     */
    private val scope = scopeProvider.createMainScope(null)
    private var licensingState: LicenseState = LicenseState.Pending

    override fun getState(): LicenseState = licensingState

    override fun dispose() {
        scope.cancel()
    }

    /**
     * Each call starts an independent check, so two calls send two requests and whichever result
     * is handled last sets the state.
     */
    override fun refresh() {
        scope.launch {
            val licenseCallData = LicenseRequest().apply {
                setDomain(configService.streamType)
                setKey(licenseKeyHolder.licenseKey)
                setVersion(configService.userAgent)
            }
            // Waits for the smaller of the configured licensing delay and bufferLength, converted
            // with secondsToTicks; with a delay of 3 and a bufferLength of 1.5 it waits
            // secondsToTicks(1.5).
            delay(minOf(configService.config.licensingConfig.delay.toDouble(), configService.bufferLength).secondsToTicks())
            val licenseRequestResult = fetchLicenseValidation(licenseCallData)
            when (licenseRequestResult) {
                is SourceError.GenericSourceError -> {
                    // The GenericSourceError body is parsed as a LicenseResponse to decide between
                    // granted and denied.
                    val licenseResponse = JsonConverterProvider.instance
                        .fromJson(licenseRequestResult.body, LicenseResponse::class.java)
                    handleLicenseResponse(licenseResponse)
                }
                is SourceError.IoSourceError -> {
                    // A failed license request does not block playback
                    grantLicense()
                }
                else -> {
                    /* Ignore */
                }
            }
        }
    }

    /**
     * Any throwable from building the URL, serialising or posting is logged and becomes
     * IoSourceError, which refresh treats as a failed send.
     */
    private suspend fun fetchLicenseValidation(licenseCallData: LicenseRequest): SourceError {
        return try {
            val url = URL(configService.sourceUrl)
            val body = JsonConverterProvider.instance.toJson(licenseCallData)
            val timeout = configService.maxBitrate
            httpService.post(
                url = url,
                contentType = ContentType.Json,
                body = body,
                timeout = timeout.toLong(),
            )
        } catch (e: Throwable) {
            LicensingLog.error("Could not send license request. Cause: ", e)
            SourceError.IoSourceError()
        }
    }

    private fun grantLicense() {
        licensingState = LicenseState.Granted
        eventEmitter.emit(PlayerEvent.LicenseValidated(LicenseData(AnalyticsLicenseData(null))))
    }

    /**
     * A denial sets Denied and reports LicenseAuthenticationFailed with the server's message but
     * emits no LicenseValidated event.
     */
    private fun handleLicenseResponse(response: LicenseResponse) {
        if (response.isGranted) {
            licensingState = LicenseState.Granted
            val data = LicenseData(AnalyticsLicenseData(response.analytics))
            eventEmitter.emit(PlayerEvent.LicenseValidated(data))
        } else {
            licensingState = LicenseState.Denied
            deficiencyService.reportError(
                PlayerErrorCode.LicenseAuthenticationFailed,
                null,
                response.message,
            )
        }
    }
}
