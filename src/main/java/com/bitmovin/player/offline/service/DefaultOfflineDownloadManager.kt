/*
 * Manages the download lifecycle of one offline content item. User commands (resume, suspend,
 * process, deleteAll) become requests sent to the download service class. Callbacks from an
 * OfflineDownloader built in init, and error broadcasts from the service, are relayed to an
 * optional listener. A released flag guards the public methods and every callback. Options are
 * read asynchronously on a main-thread coroutine scope, which waits on a default-dispatcher loop
 * until the downloader is ready. release tears everything down in a fixed order, after which any
 * further call throws.
 */
package com.bitmovin.player.offline.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bitmovin.player.api.deficiency.ErrorCode
import com.bitmovin.player.api.deficiency.ErrorEvent
import com.bitmovin.player.api.deficiency.OfflineErrorCode
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.deficiency.exception.DrmLicenseKeyExpiredException
import com.bitmovin.player.api.deficiency.exception.DrmSessionException
import com.bitmovin.player.api.deficiency.exception.NoConnectionException
import com.bitmovin.player.api.deficiency.exception.UnsupportedDrmException
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.offline.DrmLicenseInformation
import com.bitmovin.player.api.offline.OfflineContentManagerListener
import com.bitmovin.player.api.offline.OfflineErrorEvent
import com.bitmovin.player.api.offline.OfflineSourceConfig
import com.bitmovin.player.api.offline.options.OfflineContentOptions
import com.bitmovin.player.api.offline.options.OfflineOptionEntryAction
import com.bitmovin.player.offline.OfflineContent
import com.bitmovin.player.offline.OfflineDownloaderFactory
import com.bitmovin.player.offline.dataFile
import com.bitmovin.player.offline.drmFile
import com.bitmovin.player.offline.thumbFolder
import com.bitmovin.player.offline.download.OfflineDownloader
import com.bitmovin.player.offline.download.DownloadListener
import com.bitmovin.player.offline.file.ThumbTrackState
import com.bitmovin.player.offline.stateFile
import com.bitmovin.player.offline.contentPath
import com.bitmovin.player.offline.drm.readBytes
import com.bitmovin.player.offline.service.OfflineUtils.createErrorEvent
import com.bitmovin.player.offline.service.OfflineUtils.getFileSize
import com.bitmovin.player.api.media.thumbnail.ThumbnailTrack
import com.bitmovin.player.offline.file.createStorage
import com.bitmovin.player.offline.trackStateTypes
import com.bitmovin.player.offline.drm.createFileSource
import com.bitmovin.player.offline.option.allOptionEntries
import com.bitmovin.player.deficiency.DeficiencyMessages
import com.bitmovin.player.util.ScopeProvider
import com.bitmovin.player.util.DeviceInfo
import java.io.File
import java.util.ArrayList
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

/**
 * getRemainingLicenseDuration turns stored DRM bytes into license information, and scopeProvider
 * supplies both the main scope and the default dispatcher used for option polling.
 */
internal class DefaultOfflineDownloadManager(
    private val offlineContent: OfflineContent,
    private var listener: OfflineContentManagerListener?,
    context: Context,
    private val downloadServiceClass: Class<out BitmovinDownloadService>,
    private val networkConnectionStateProvider: NetworkConnectionStateProvider,
    private val getRemainingLicenseDuration: (ByteArray?) -> DrmLicenseInformation,
    private val scopeProvider: ScopeProvider
) : OfflineContentManager2 {

    /**
     * Only the application context is kept. release sets it to null, after which getContext
     * throws.
     */
    private var context: Context? = context.applicationContext
    /**
     * This value is computed once through getContext and passed to the downloader factory in init.
     */
    private val contentId: String = DeviceInfo.getUserAgent2(getContext)

    private val downloadHandle: OfflineDownloader
    /**
     * This flag is set only by release. Public methods check it through ensureNotReleased, and
     * each downloader callback and the receiver return early once it is set.
     */
    private var released = false
    /**
     * Cancelling this scope in release also cancels any running fetchJob or optionsJob.
     */
    private val scope = scopeProvider.createMainScope("OfflineDownloadManager")

    /**
     * This returns the context or, once release has cleared it, throws through checkNotReleased.
     */
    @Suppress("PrivatePropertyName")
    private val getContext: Context get() = context ?: checkNotReleased()

    /**
     * A new completion callback cancels the previous job, so only the latest completion reaches
     * the listener.
     */
    private var fetchJob: Job? = null
    /**
     * getOptions cancels an earlier run, so only the most recent request delivers options.
     */
    private var optionsJob: Job? = null

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(broadcastContext: Context, intent: Intent) {
            if (released) return
            when (intent.action) {
                "com.bitmovin.player.callback.error" -> {
                    // Errors broadcast for other content IDs are dropped, because the local
                    // broadcast is shared by every manager.
                    val callbackSource = intent.getStringExtra("callback_source") ?: return
                    if (callbackSource != offlineContent.contentID) return
                    // The default of -1 marks a missing extra. Intents without a code or a message
                    // are ignored.
                    val code = intent.getIntExtra("error_code", -1)
                    if (code == -1) return
                    val errorMessage = intent.getStringExtra("error_message") ?: return
                    // The integer code is mapped back through ErrorCode.fromValue and wrapped with
                    // no throwable.
                    val errorCode = ErrorCode.fromValue(code)
                    notifyError(createErrorEvent(errorCode, errorMessage, null))
                }
            }
        }
    }

    private val downloadHandlerListener = object : DownloadListener {
        override fun onStarted() {
            if (released) return
            notifyResumed()
        }

        // Reading the options suspends, so completion is reported from a coroutine together with
        // the options, which may be null.
        override fun onCompleted() {
            if (released) return
            fetchJob?.cancel()
            fetchJob = scope.launch {
                val options = getOfflineContentOptions()
                notifyCompleted(options)
            }
        }

        // A pause produces no dedicated listener call. It starts an options fetch, which ends in
        // onOptionsAvailable or a NoOptionsAvailable error.
        override fun onPaused() {
            if (released) return
            getOptions()
        }

        override fun onSuspended() {
            if (released) return
            notifySuspended()
        }

        override fun onProgress(percentage: Float) {
            if (released) return
            notifyProgress(percentage)
        }

        override fun onError(code: ErrorCode, message: String?, throwable: Exception?) {
            if (released) return
            // A null message becomes an empty string before the localized lookup.
            val msg = DeficiencyMessages.getMessage(context, code, message ?: "")
            notifyError(createErrorEvent(code, msg, throwable))
        }
    }

    /**
     * If the factory returns null, error() throws IllegalStateException and construction fails.
     * The receiver is registered only after a downloader exists.
     */
    init {
        val downloader = OfflineDownloaderFactory.createDownloader(offlineContent, contentId, context)
            ?: error("The provided SourceConfig can not be handled")
        downloader.setListener(downloadHandlerListener)
        this.downloadHandle = downloader
        LocalBroadcastManager.getInstance(context).registerReceiver(
            receiver,
            IntentFilter("com.bitmovin.player.callback.error")
        )
    }

    /**
     * The public overload always passes saveDataFileToOldPath = true.
     */
    @Synchronized
    override fun getOfflineSourceConfig(): OfflineSourceConfig? = getOfflineSourceConfig(saveDataFileToOldPath = true)

    @Synchronized
    override fun getOptions() {
        ensureNotReleased()
        optionsJob?.cancel()
        optionsJob = scope.launch {
            fetchOptions()
        }
    }

    @Synchronized
    fun getOfflineSourceConfig(saveDataFileToOldPath: Boolean): OfflineSourceConfig? {
        ensureNotReleased()

        // Only build a config if at least one track has reached state 3
        val trackStates = createStorage(offlineContent.stateFile())
            .readStates(*trackStateTypes)
        if (trackStates.none { it.version == 3 }) return null

        val callback = offlineContent.resourceIdentifierCallback
        val sourceDrmOfflineConfig = offlineContent.sourceConfig.drmConfig
        val drmData = if (sourceDrmOfflineConfig != null) {
            loadDrmLicense(offlineContent)
        } else {
            null
        }
        val config = OfflineSourceConfig.fromSourceConfig(
            offlineContent.sourceConfig, offlineContent.dataFile(), drmData, offlineContent.stateFile(),
            saveDataFileToOldPath, callback
        )

        // The thumbnail track is switched to the local thumbnail folder only if the source had one
        // and a thumbnail track state has reached version 3. Otherwise the config keeps its
        // original track.
        if (config.thumbnailTrack != null &&
            trackStates.any { it.state is ThumbTrackState && it.version == 3 }
        ) {
            config.thumbnailTrack = ThumbnailTrack(offlineContent.thumbFolder().absolutePath)
        }

        return config
    }

    private fun notifySuspended() {
        listener?.onSuspended(offlineContent.sourceConfig)
    }

    @Synchronized
    override fun resume() {
        ensureNotReleased()
        // Only a request is sent here. The downloader's onStarted callback later triggers
        // onResumed.
        OfflineDownloadService.sendResumeDownloads(getContext, downloadServiceClass, offlineContent, true)
    }

    @Synchronized
    @Throws(NoConnectionException::class)
    override fun process(offlineContentOptions: OfflineContentOptions) {
        ensureNotReleased()

        if (!networkConnectionStateProvider.isConnected &&
            offlineContentOptions.allOptionEntries.any { it.action == OfflineOptionEntryAction.Download }
        ) {
            throw NoConnectionException("No network connection available")
        }

        // Additions are sent before removals. A null or empty list skips that service call, and
        // each list is copied into an ArrayList before being handed to the service.
        val customRequests = downloadHandle.createRequests(offlineContentOptions)
        if (!customRequests.isNullOrEmpty()) {
            OfflineDownloadService.sendAddDownloads(getContext, downloadServiceClass, ArrayList(customRequests), offlineContent, true)
        }
        val trackStateIds = downloadHandle.getTrackIds(offlineContentOptions)
        if (!trackStateIds.isNullOrEmpty()) {
            OfflineDownloadService.sendRemoveDownloads(getContext, downloadServiceClass, ArrayList(trackStateIds), offlineContent, true)
        }
    }

    @Synchronized
    override fun suspend() {
        ensureNotReleased()
        OfflineDownloadService.sendPauseDownloads(getContext, downloadServiceClass, offlineContent, true)
    }

    override fun getUsedStorage(): Long {
        ensureNotReleased()
        // This reports the byte size of the whole content folder as computed by getFileSize.
        return File(offlineContent.contentPath()).getFileSize()
    }

    @Synchronized
    override fun deleteAll() {
        ensureNotReleased()
        OfflineDownloadService.sendRemoveAllDownloads(getContext, downloadServiceClass, offlineContent, true)
    }

    @Synchronized
    override fun release() {
        // A second release throws here. The receiver must be unregistered before context is
        // nulled, because getContext throws afterwards. Detaching the downloader listener before
        // releasing the downloader stops late callbacks from arriving.
        ensureNotReleased()
        released = true
        LocalBroadcastManager.getInstance(getContext).unregisterReceiver(receiver)
        downloadHandle.setListener(null)
        downloadHandle.release()
        scope.cancel()
        context = null
        listener = null
    }

    /**
     * Once released is true, this throws IllegalStateException through checkNotReleased.
     */
    private fun ensureNotReleased() {
        if (released) checkNotReleased()
    }

    /**
     * The Nothing return type lets getContext use this call on the right of the elvis operator.
     */
    private fun checkNotReleased(): Nothing =
        error("You must not use the OfflineContentManager after it has been released.")

    private suspend fun fetchOptions() {
        val options = getOfflineContentOptions()
        // If a newer getOptions or a release cancelled this job during the wait, this throws
        // CancellationException so stale options are not delivered.
        coroutineContext.ensureActive()

        // A null result means the downloader was active rather than idle and prepared, which is
        // reported as NoOptionsAvailable.
        if (options == null) {
            DeficiencyMessages.getMessage(getContext, OfflineErrorCode.NoOptionsAvailable)
            notifyError(OfflineErrorEvent(OfflineErrorCode.NoOptionsAvailable, offlineContent.contentID))
        } else {
            notifyOptionsAvailable(options)
        }
    }

    private suspend fun getOfflineContentOptions(): OfflineContentOptions? {
        // Polling runs on the default dispatcher instead of the main thread. yield also checks for
        // cancellation, so a cancelled job leaves the loop even if neither flag ever becomes true.
        return withContext(scopeProvider.dispatcherProvider.defaultDispatcher) {
            // Wait until the downloader is prepared or active
            while (!downloadHandle.isPrepared && !downloadHandle.isActive) {
                yield()
            }
            // Options are returned only when the loop ended because the downloader is prepared and
            // not active. If it ended because the downloader is active, the result is null.
            if (!downloadHandle.isActive) downloadHandle.options else null
        }
    }

    /**
     * The license bytes are read from the content's DRM file. Only UnsupportedDrmException and
     * DrmSessionException are caught: they are reported to the listener as DrmUnsupported or
     * DrmGeneral, and the bytes are still returned.
     */
    private fun loadDrmLicense(offlineContent: OfflineContent): ByteArray? {
        val fileSource = offlineContent.drmFile().createFileSource()
        val drmData = fileSource.readBytes()
        try {
            if (drmData == null) {
                throw DrmLicenseKeyExpiredException("No offline DRM data are stored. Possible causes are:\n" +
                        "        -They have been deleted.\n" +
                        "        -The license is not allowed to be stored offline and thus doesn't exist.")
            }

            val licenseInformation = getRemainingLicenseDuration.invoke(drmData)

            // For example, a licenseDuration of 0 counts as expired just like a negative value.
            if (licenseInformation.licenseDuration <= 0L) {
                throw DrmLicenseKeyExpiredException()
            }
        } catch (e: UnsupportedDrmException) {
            val errorMessage = DeficiencyMessages.getMessage(getContext, SourceErrorCode.DrmUnsupported)
            notifyError(SourceEvent.Error(SourceErrorCode.DrmUnsupported, errorMessage, e))
        } catch (e: DrmSessionException) {
            val errorMessage = DeficiencyMessages.getMessage(getContext, SourceErrorCode.DrmGeneral, e.message ?: "")
            notifyError(SourceEvent.Error(SourceErrorCode.DrmGeneral, errorMessage, e))
        }
        return drmData
    }

    /**
     * Each notify helper goes through the nullable listener, so nothing is delivered after release
     * clears it.
     */
    private fun notifyCompleted(options: OfflineContentOptions?) {
        listener?.onCompleted(offlineContent.sourceConfig, options)
    }

    private fun notifyProgress(percentage: Float) {
        listener?.onProgress(offlineContent.sourceConfig, percentage)
    }

    private fun notifyError(errorEvent: ErrorEvent) {
        listener?.onError(offlineContent.sourceConfig, errorEvent)
    }

    private fun notifyResumed() {
        listener?.onResumed(offlineContent.sourceConfig)
    }

    private fun notifyOptionsAvailable(options: OfflineContentOptions?) {
        listener?.onOptionsAvailable(offlineContent.sourceConfig, options)
    }
}
