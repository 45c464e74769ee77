package com.bitmovin.player.offline.service

import android.content.Context
import android.os.Build.VERSION.SDK_INT
import com.bitmovin.player.api.deficiency.ErrorEvent
import com.bitmovin.player.api.deficiency.OfflineErrorCode
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.deficiency.exception.DrmSessionException
import com.bitmovin.player.api.deficiency.exception.NoConnectionException
import com.bitmovin.player.api.drm.WidevineConfig
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.offline.DrmLicenseInformation
import com.bitmovin.player.api.offline.OfflineContentManagerListener
import com.bitmovin.player.api.offline.OfflineErrorEvent
import com.bitmovin.player.deficiency.DeficiencyMessages
import com.bitmovin.player.offline.OfflineContent
import com.bitmovin.player.offline.dataFile
import com.bitmovin.player.offline.drmFile
import com.bitmovin.player.offline.drm.DrmLicenseStorage
import com.bitmovin.player.offline.drm.FileSourceFactory
import com.bitmovin.player.util.DeviceInfo
import com.bitmovin.player.util.ScopeProvider
import com.bitmovin.player.util.support.DrmUtils
import com.google.android.exoplayer2.drm.DrmSession
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import kotlin.coroutines.coroutineContext

/**
 * Default implementation for the [OfflineDrmLicense]
 *
 * With the provided [offlineContent], the [DefaultOfflineDrmLicenseManager] handles the DRM license
 * of the content.
 *
 * @param offlineContent The content for which this OfflineDrmLicenseManager handles the license.
 * @param listener A listener to register offline events.
 * @param context Context used for the user agent and error messages
 * @param networkConnectionStateProvider [NetworkConnectionStateProvider] for determining network connectivity
 * @param scopeProvider [ScopeProvider] for creating coroutine scopes
 */
internal class DefaultOfflineDrmLicenseManager(
    private val offlineContent: OfflineContent,
    private var listener: OfflineContentManagerListener?,
    context: Context,
    private val networkConnectionStateProvider: NetworkConnectionStateProvider,
    private val scopeProvider: ScopeProvider,
) : OfflineDrmLicense {

    /**
     * Only the application context is kept, so a caller's Activity is not retained. It is nulled
     * on release, after which getContext() throws.
     */
    private var context: Context? = context.applicationContext
    /**
     * The user agent is computed once here, while the context is still set, and reused for every
     * later DRM request.
     */
    private val userAgent = DeviceInfo.getUserAgent2(getContext())
    private var renewalJob: Job? = null
    private var released = false
    /**
     * This scope is cancelled on release, which also stops any renewal that is still running.
     */
    private val coroutineScope = scopeProvider.createMainScope("OfflineDrmLicenseManager")

    /**
     * Queries the stored offline license for its remaining validity.
     *
     * @throws IllegalStateException If this instance has already been released.
     * @throws DrmSessionException If the restoration of the DRM license failed
     * @throws UnsupportedDrmException If the DRM scheme is not supported
     */
    @Synchronized
    override fun getRemainingOfflineLicenseDuration(): DrmLicenseInformation {
        ensureNotReleased()
        val storage = DrmLicenseStorage(offlineContent.drmFile())
        return queryLicenseInformation(storage.load())
    }

    /**
     * Release all resources. This instance must not be used any more after
     * this function has called.
     */
    @Synchronized
    override fun release() {
        ensureNotReleased()

        // The flag is set before the scope is cancelled so that work already past a suspension
        // point sees it and drops its callbacks.
        released = true
        coroutineScope.cancel()
        context = null
        listener = null
    }

    /**
     * Restore the underlying DrmSession with the downloaded keys, so that they are no longer used by this device.
     *
     * @throws IllegalStateException If this instance has already been released.
     */
    @Synchronized
    override fun releaseLicense() {
        ensureNotReleased()

        if (SDK_INT < 18) {
            // nothing to do
            return
        }

        try {
            val storage = FileSourceFactory.create(offlineContent.drmFile())
            // If no key set id is stored there is nothing to release, and the method returns
            // without notifying the listener.
            val keySetId = storage.load() ?: return
            // Without a Widevine config the error is reported and the stored keys are left in
            // place.
            val widevineInstance = offlineContent.sourceConfig.getDrmConfig(WidevineConfig.UUID)
                ?: run {
                    val errorCode = SourceErrorCode.DrmUnsupported
                    val message = DeficiencyMessages.getMessage(context = getContext(), errorCode)
                    emitError(SourceEvent.Error(errorCode, message))
                    return@releaseLicense
                }

            // A failed restore is only logged. The stored keys are still cleared and the listener
            // is still notified.
            try {
                DrmUtils.restoreLicense(keySetId, widevineInstance, userAgent)
            } catch (e: DrmSession.DrmSessionException) {
                OfflineLogger.getLogger().error(DrmUtils.RELEASE_ERROR_MESSAGE, e)
                e.printStackTrace()
            }
            storage.clear()

            notifyLicenseUpdated()
        } catch (e: UnsupportedDrmException) {
            val errorCode = SourceErrorCode.DrmGeneral
            val message = DeficiencyMessages.getMessage(
                context = getContext(),
                errorCode,
                e.message.orEmpty(),
            )
            emitError(SourceEvent.Error(errorCode, message, e))
        } catch (e: IOException) {
            val errorCode = OfflineErrorCode.FileAccessDenied
            val message = DeficiencyMessages.getMessage(
                context = getContext(),
                errorCode,
                offlineContent.dataFile().path,
            )
            emitError(OfflineErrorEvent(errorCode, message))
        }
    }

    /**
     * Renews the offline DRM license in the background.
     *
     * Any renewal still running is cancelled before a new one is started.
     * If no network connection is available, a [NoConnectionException] will be thrown.
     *
     * @param useDefaultTracks Passed on to the task that refreshes the license.
     *
     * @throws IllegalStateException If this instance has already been released.
     * @throws NoConnectionException If the device is not connected to a network.
     */
    @Synchronized
    override fun renewOfflineLicense(useDefaultTracks: Boolean) {
        ensureNotReleased()

        if (SDK_INT < 18) {
            // nothing to do
            return
        }
        // Connectivity is checked up front, so the caller gets an exception right away instead of
        // an asynchronous error.
        if (!networkConnectionStateProvider.isConnected) {
            throw NoConnectionException("No network connection available")
        }
        // Cancelling the previous job keeps at most one renewal running per instance.
        renewalJob?.cancel()
        renewalJob = coroutineScope.launch { updateDrm(useDefaultTracks) }
    }

    @Synchronized
    internal fun queryLicenseInformation(keySetId: ByteArray?): DrmLicenseInformation {
        ensureNotReleased()

        // Below API level 18 the result is the same as when no license is stored.
        if (SDK_INT < 18) {
            // nothing to do
            return DrmLicenseInformation(0, 0)
        }

        try {
            // This throws the player's own UnsupportedDrmException, which the ExoPlayer catch
            // clause below does not intercept.
            val widevineInstance = offlineContent.sourceConfig.getDrmConfig(WidevineConfig.UUID)
                ?: throw com.bitmovin.player.api.deficiency.exception.UnsupportedDrmException(
                    "Only Widevine DRM protection is supported",
                )
            return if (keySetId != null) {
                val duration =
                    DrmUtils.getLicenseDurations(keySetId, widevineInstance.licenseUrl, userAgent)
                DrmLicenseInformation(duration.first, duration.second)
            } else {
                DrmLicenseInformation(0, 0)
            }
        } catch (e: DrmSession.DrmSessionException) {
            throw DrmSessionException(e.cause)
        } catch (e: UnsupportedDrmException) {
            throw com.bitmovin.player.api.deficiency.exception.UnsupportedDrmException(e.cause)
        }
    }

    /**
     * The scope runs on the main dispatcher, while the blocking task runs on the IO dispatcher.
     * The returned flag tells whether the license changed.
     */
    private suspend fun updateDrm(useDefaultTracks: Boolean) {
        try {
            val hasLicenseUpdated =
                withContext(scopeProvider.dispatcherProvider.ioDispatcher) {
                    val downloadTask =
                        OfflineDownloadTask(
                            offlineContent = offlineContent,
                            userAgent = userAgent,
                            useDefaultTracks = useDefaultTracks,
                            streamKeys = null,
                        )
                    downloadTask.prepareDownload()
                }
            if (hasLicenseUpdated) {
                // A renewal that finishes after release does not reach the listener.
                notifyLicenseUpdatedIfActive()
            }
        } catch (e: DrmSession.DrmSessionException) {
            // If this job was cancelled by a newer renewal or by release, this throws
            // CancellationException instead of reporting a stale error.
            coroutineContext.ensureActive()
            val errorCode = SourceErrorCode.DrmGeneral
            val message = DeficiencyMessages.getMessage(
                context = getContext(),
                errorCode,
                e.message.orEmpty(),
            )
            dispatchError(SourceEvent.Error(errorCode, message, e))
        } catch (e: IOException) {
            coroutineContext.ensureActive()
            val errorCode = OfflineErrorCode.FileAccessDenied
            val message = DeficiencyMessages.getMessage(
                context = getContext(),
                errorCode,
                offlineContent.dataFile().path,
            )
            dispatchError(OfflineErrorEvent(errorCode, message))
        } catch (e: UnsupportedDrmException) {
            coroutineContext.ensureActive()
            val errorCode = SourceErrorCode.DrmUnsupported
            val message = DeficiencyMessages.getMessage(
                context = getContext(),
                errorCode,
            )
            dispatchError(SourceEvent.Error(errorCode, message, e))
        } catch (e: InterruptedException) {
            // An interruption is only printed and produces no error event.
            e.printStackTrace()
        }
    }

    private fun notifyLicenseUpdated() {
        listener?.onDrmLicenseUpdated(offlineContent.sourceConfig)
    }

    private fun notifyLicenseUpdatedIfActive() {
        if (released) return

        notifyLicenseUpdated()
    }

    private fun ensureNotReleased() {
        check(!released) {
            "You must not use the OfflineContentManager after it has been released."
        }
    }

    /**
     * Throws IllegalStateException once release() has nulled the context.
     */
    private fun getContext(): Context {
        return checkNotNull(context) {
            "You must not use the OfflineContentManager after it has been released."
        }
    }

    private fun emitError(event: ErrorEvent) {
        listener?.onError(offlineContent.sourceConfig, event)
    }

    /**
     * Coroutine code uses this path so that errors arriving after release are dropped. Synchronous
     * methods call emitError directly.
     */
    private fun dispatchError(event: ErrorEvent) {
        if (released) return
        emitError(event)
    }
}
