/*
 * Gates offline downloads on the player license. It builds its own licensing stack from the app's
 * license key, asks it to refresh, and reports to DownloadManagerHub whether the license is
 * granted. A license key error deactivates downloads, posts a notification when a tag was given,
 * and stops the service. A validated license updates the hub and sends ACTION_INIT to the service
 * again. Construction throws when no license key is found, and dispose releases the licensing
 * service.
 */
package com.bitmovin.player.offline.service

import android.content.Context
import android.os.Handler
import androidx.core.app.NotificationCompat
import com.bitmovin.player.R
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.deficiency.exception.LicenseKeyMissingException
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.core.DefaultHttpService
import com.bitmovin.player.core.LicenseKeyHolder
import com.bitmovin.player.core.PlayerSettings
import com.bitmovin.player.core.license.DefaultLicensingService
import com.bitmovin.player.core.license.LicenseController
import com.bitmovin.player.core.license.LicenseState
import com.bitmovin.player.deficiency.DeficiencyReporterImpl
import com.bitmovin.player.deficiency.DeficiencyService
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.event.HandlerEventDispatcher
import com.bitmovin.player.offline.state.RequirementCheck
import com.bitmovin.player.offline.download.DownloadManagerHub
import com.bitmovin.player.readLicenseKey
import com.bitmovin.player.util.DefaultScopeProvider
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.util.Log
import com.google.android.exoplayer2.util.NotificationUtil

internal class OfflineLicenseGuard(
    context: Context,
    private val downloadService: OfflineDownloadService,
    private val notificationTag: String?,
    private val notificationId: Int
) : RequirementCheck {
    private val appContext: Context = context.applicationContext
    /**
     * Built on a Handler for the main looper, so the listeners registered below are driven through
     * that looper.
     */
    private val eventEmitter: EventEmitter2 = HandlerEventDispatcher(Handler(appContext.mainLooper))
    private val storage: DeficiencyService = DeficiencyReporterImpl(appContext, eventEmitter)
    /**
     * A default PlayerConfig gives the licensing service a config source without a real player.
     */
    private val player = PlayerSettings(appContext, PlayerConfig())

    private val licenseManager: LicenseController

    init {
        // A missing key aborts construction with LicenseKeyMissingException.
        val key = appContext.readLicenseKey() ?: throw LicenseKeyMissingException()
        val keyHolder = LicenseKeyHolder(key)
        val licenseScope = DefaultScopeProvider()
        val licenseManager = DefaultLicensingService(
            scopeProvider = DefaultScopeProvider(),
            eventEmitter = eventEmitter,
            licenseKeyHolder = keyHolder,
            configService = player,
            deficiencyService = storage,
            httpService = DefaultHttpService(licenseScope)
        )

        this.licenseManager = licenseManager
        // Listeners are registered before refresh so that events raised by the refresh are not
        // missed.
        subscribeToLicenseEvents()
        licenseManager.refresh()
        // Seeds the hub with the state right after refresh; the LicenseValidated handler updates
        // it later.
        DownloadManagerHub.instance.setActive(isSatisfied())
    }

    override fun isSatisfied(): Boolean {
        // Only Granted counts; any other license state blocks downloads.
        return licenseManager.state == LicenseState.Granted
    }

    fun dispose() {
        licenseManager.dispose()
    }

    private fun subscribeToLicenseEvents() {
        eventEmitter.on(PlayerEvent.Error::class) {
            when (it.code) {
                // Only these two codes halt downloads; every other error code is ignored here.
                PlayerErrorCode.LicenseKeyNotFound,
                PlayerErrorCode.LicenseAuthenticationFailed -> {
                    DownloadManagerHub.instance.setActive(false)
                    buildLicenseErrorNotification()
                    downloadService.stop()
                }
                else -> {
                }
            }
        }

        eventEmitter.on(PlayerEvent.LicenseValidated::class) {
            DownloadManagerHub.instance.setActive(isSatisfied())

            // The intent targets the running service's own class, so the subclass in use is
            // reinitialized.
            val intent = OfflineDownloadService.getIntent(
                appContext,
                downloadService.javaClass,
                OfflineDownloadService.ACTION_INIT
            )
            try {
                downloadService.startService(intent)
            } catch (e: IllegalStateException) {
                Log.w(
                    "Bitmovin",
                    "Could not reinit downloadService, after granted license"
                )
                e.printStackTrace()
            }
        }
    }

    private fun buildLicenseErrorNotification() {
        // Without a tag no notification is shown; the tag also serves as the notification channel
        // id.
        val notificationTag = notificationTag ?: return

        NotificationCompat.Builder(appContext, notificationTag).apply {
            setSmallIcon(R.drawable.exo_controls_play)
            setContentTitle("License Error")
            setStyle(NotificationCompat.BigTextStyle().bigText("Player license was denied"))
        }.also {
            // Posted under notificationId, so it replaces any notification already shown with that
            // id.
            NotificationUtil.setNotification(appContext, notificationId, it.build())
        }
    }
}
