package com.bitmovin.player.offline.service

import android.app.Notification
import android.app.Service.START_STICKY
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import broadcast.LocalBroadcaster
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState
import com.bitmovin.player.deficiency.DeficiencyMessages
import com.bitmovin.player.offline2.OfflineDownloadManager
import com.bitmovin.player.offline.OfflineContent
import com.bitmovin.player.offline.contentPath
import com.bitmovin.player.offline.download.DownloadManagerHub
import com.bitmovin.player.offline.download.stateFromCode
import com.bitmovin.player.util.DeviceInfo
import com.bitmovin.player.util.ManifestMimeType
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.scheduler.Requirements
import com.google.android.exoplayer2.scheduler.Scheduler
import com.google.android.exoplayer2.util.Log
import com.google.android.exoplayer2.util.Util
import notification.NotificationChannelHelper
import java.io.File

private const val TAG = "BitmovinBaseDownloadService"

@Suppress("DEPRECATION")
abstract class OfflineDownloadService(
    foregroundNotificationId: Int,
    foregroundNotificationUpdateInterval: Long,
    channelId: String?,
    channelNameResourceId: Int,
    channelDescriptionResourceId: Int,
    private val ioHandlerThread: HandlerThread,
    private val drmHandler: DrmUpdateCoordinator
) : DownloadService(
    foregroundNotificationId,
    foregroundNotificationUpdateInterval,
    channelId,
    channelNameResourceId,
    channelDescriptionResourceId
), DownloadManager.Listener {

    private val handler: Handler
    private val statusNotifier: TrackStateUpdater
    private lateinit var userAgent: String
    private lateinit var licenseHelper: OfflineLicenseGuard
    private lateinit var localBroadcastManager: LocalBroadcaster

    init {
        // The thread is started here because its looper exists only after start(). The handler
        // below needs that looper, and the handler is shared by statusNotifier, the DRM
        // coordinator and NotificationUpdater.
        ioHandlerThread.start()
        handler = Handler(ioHandlerThread.looper)
        statusNotifier = TrackStateUpdater(handler)

        // The base updater is replaced only when the base class created one. A service built
        // without a foreground updater keeps none.
        if (foregroundNotificationUpdater != null) {
            foregroundNotificationUpdater = NotificationUpdater(foregroundNotificationId,
                foregroundNotificationUpdateInterval
            )
        }
    }

    private fun setUp() {
        localBroadcastManager = LocalBroadcaster.getInstance(applicationContext)
        licenseHelper = OfflineLicenseGuard(this, this, channelId, 795081)
        // userAgent must be assigned before initDrmCallbacks(), which passes it to the DRM
        // coordinator.
        userAgent = DeviceInfo.getUserAgent2(applicationContext)
        initDrmCallbacks()

        DownloadManagerHub.instance.addListener2(this)
    }

    private fun initDrmCallbacks() {
        drmHandler.configure(handler, userAgent) { contentId, errorCode, replacements ->
            val message = DeficiencyMessages.getMessage(this@OfflineDownloadService, errorCode, *replacements)
            val callbackError = Intent(ACTION_CALLBACK_ERROR).apply {
                putExtra(KEY_CALLBACK_SOURCE, contentId)
                putExtra(KEY_CALLBACK_ERROR_CODE, errorCode.value)
                putExtra(KEY_CALLBACK_ERROR_MESSAGE, message)
            }

            // DRM errors go out as a local broadcast carrying the content id, the numeric error
            // code and the resolved message.
            localBroadcastManager.sendBroadcast(callbackError)
        }
        configureDrmLicenseHandling(drmHandler)
    }

    protected fun getCompletedTaskCount(): Int {
        return DownloadManagerHub.instance.getDownloadCount()
    }

    override fun getDownloadManager(): DownloadManager {
        throw NullPointerException()
    }

    override fun getForegroundNotification(downloads: List<Download>): Notification {
        // Downloads whose request `l` is null are left out of the foreground notification.
        val downloadStates = downloads.mapNotNull { download ->
            download.request.l?.let { download.toBitmovinDownloadState() }
        }

        return getForegroundNotification(downloadStates.toTypedArray())
    }

    override fun onCreate() {
        // setUp() comes first because it fills the lateinit fields that later callbacks and
        // onStartCommand read.
        setUp()

        if (channelId != null) {
            NotificationChannelHelper.createNotificationChannel(this,
                channelId, channelNameResourceId,
                channelDescriptionResourceId,
                2
            )
        }

        val serviceClass = javaClass

        val hub = DownloadManagerHub.instance
        var downloadService = hub.getDownloadService()
        if (downloadService == null) {
            // One requirements listener is kept by the hub and reused by later service instances.
            // Only the first onCreate builds it.
            downloadService = DownloadRequirementsListener(applicationContext, getScheduler(), serviceClass, requirements)
            hub.setDownloadService(downloadService)
        }

        downloadService.attachService(this)
        hub.cancel(requirements, this)
    }

    override fun onDestroy() {
        // isDestroyed is set before anything is released.
        isDestroyed = true

        licenseHelper.dispose()

        val hub = DownloadManagerHub.instance

        hub.removeListener2(this)
        // The second argument is true only when the hub is not waiting for requirements.
        hub.getDownloadService()?.detachService(this, !hub.isWaitingForRequirements2())
        if (foregroundNotificationUpdater != null) {
            foregroundNotificationUpdater!!.stopPeriodicUpdates()
        }
    }

    override fun onDownloadChanged(
        downloadManager: DownloadManager,
        download: Download,
        finalException: Exception?
    ) {
        // Listeners hear about the change first. Track state and DRM handling follow, and
        // subclasses are told last.
        notifyDownloadChanged(download)

        val offlineContent = download.toOfflineContent()
        statusNotifier.updateDownloadTracks(offlineContent, download)
        drmHandler.onDownloadCompleted(offlineContent, download)
        onTaskStateChanged(download.toBitmovinDownloadState())
    }

    override fun onDownloadRemoved(downloadManager: DownloadManager, download: Download) {
        notifyDownloadRemoved(download)

        val offlineContent = download.toOfflineContent()
        // The whole content directory is deleted when a DASH, HLS or SmoothStreaming request with
        // no stream keys is removed, when `h` is the MP4 mime type, or when the manager has
        // nothing unfinished. Any other removal only drops that request's tracks.
        if (((download.request.h == ManifestMimeType.Dash.mimeType
                || download.request.h == ManifestMimeType.Hls.mimeType
                || download.request.h == ManifestMimeType.SmoothStreaming.mimeType)
                && download.request.streamKeys.isEmpty())
            || download.request.h == ManifestMimeType.VideoMimeType.Mp4.mimeType
            || (downloadManager.isAllDownloadsCompleted && downloadManager.unfinishedDownloadCount == 0)) {
            val path = offlineContent.contentPath()
            deleteRecursively(File(path))

            // Only an OfflineDownloadManager persists its state after the directory is deleted.
            if (downloadManager is OfflineDownloadManager) {
                downloadManager.persistState()
            }
        } else {
            statusNotifier.removeDownloadTracks(offlineContent, download)
            drmHandler.handleDownloadCreated(offlineContent, download)
        }

        // A removed download is always reported as NotDownloaded, with 0 percent and 0 bytes.
        onTaskStateChanged(download.toBitmovinDownloadState(true))
    }

    override fun onIdle(downloadManager: DownloadManager) {
        val hub = DownloadManagerHub.instance
        // Managers are resumed only when the hub has no active downloads and reports idle. The
        // service stops only if the license helper is also satisfied.
        if (!hub.hasActiveDownloads() && hub.isIdle2()) {
            hub.resumeAllManagers()
            if (licenseHelper.isSatisfied()) {
                stop()
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        lastStartId = startId
        taskRemoved = false
        val contentId: String? = intent?.getStringExtra(KEY_CONTENT_ID)
        var action = intent?.action
        // Once true, startedInForeground stays true for the life of this instance. A restart
        // action also counts as a foreground start.
        startedInForeground = startedInForeground
                || intent?.getBooleanExtra(KEY_FOREGROUND, false) == true
                || ACTION_RESTART == action

        // Under START_STICKY the system may restart the service with a null intent. A null intent
        // or a missing action is handled as ACTION_INIT.
        if (action == null) {
            action = ACTION_INIT
        }
        val hub = DownloadManagerHub.instance

        when (action) {
            ACTION_RESTART -> {}
            ACTION_INIT -> {}
            ACTION_PAUSE_DOWNLOADS -> {
                val offlineContent = intent?.getParcelableExtra<OfflineContent?>(KEY_OFFLINE_CONTENT)
                if (offlineContent == null) {
                    Log.c(TAG, "Ignored ADD_DOWNLOAD: Missing offline_content extra")
                } else {
                    val downloadManager = hub.getOrCreateManager(offlineContent, applicationContext, userAgent)
                    downloadManager.pauseDownloads()
                }
            }
            ACTION_RESUME_DOWNLOADS -> {
                val offlineContent = intent?.getParcelableExtra<OfflineContent?>(KEY_OFFLINE_CONTENT)
                if (offlineContent == null) {
                    Log.c(TAG, "Ignored ADD_DOWNLOAD: Missing offline_content extra")
                } else {
                    val downloadManager = hub.getOrCreateManager(offlineContent, applicationContext, userAgent)
                    downloadManager.resumeDownloads()
                }
            }
            ACTION_ADD_DOWNLOAD -> {
                val downloadRequest = intent?.getParcelableExtra<DownloadRequest?>(KEY_DOWNLOAD_REQUEST)
                val offlineContent = intent?.getParcelableExtra<OfflineContent>(KEY_OFFLINE_CONTENT)
                if (downloadRequest == null) {
                    Log.c(TAG, "Ignored ADD_DOWNLOAD: Missing download_request extra")
                } else if (offlineContent == null) {
                    Log.c(TAG, "Ignored ADD_DOWNLOAD: Missing offline_content extra")
                } else {
                    val downloadManager = hub.getOrCreateManager(offlineContent, applicationContext, userAgent)
                    // Without a stop reason extra the download is added with stop reason 0.
                    // Resuming afterwards lets the new request start.
                    downloadManager.addDownload(downloadRequest, intent!!.getIntExtra(KEY_STOP_REASON, 0))
                    downloadManager.resumeDownloads()
                }
            }
            ACTION_ADD_DOWNLOADS -> {
                val downloadRequests = intent?.getParcelableArrayListExtra<DownloadRequest>(KEY_DOWNLOAD_REQUESTS)
                val offlineContent = intent?.getParcelableExtra<OfflineContent>(KEY_OFFLINE_CONTENT)
                if (downloadRequests == null) {
                    Log.c(TAG, "Ignored ADD_DOWNLOAD: Missing download_request extra")
                } else if (offlineContent == null) {
                    Log.c(TAG, "Ignored ADD_DOWNLOAD: Missing offline_content extra")
                } else {
                    val downloadManager = hub.getOrCreateManager(offlineContent, applicationContext, userAgent)
                    val stopReason = intent!!.getIntExtra(KEY_STOP_REASON, 0)
                    // Every request in the batch shares one manager and one stop reason. Downloads
                    // are resumed once, after all requests are added.
                    for (downloadRequest in downloadRequests) {
                        downloadManager.addDownload(downloadRequest, stopReason)
                    }
                    downloadManager.resumeDownloads()
                }
            }
            ACTION_REMOVE_DOWNLOAD -> {
                if (contentId == null) {
                    Log.c(TAG, "Ignored REMOVE_DOWNLOAD: Missing content_id extra")
                } else {
                    val offlineContent = intent?.getParcelableExtra<OfflineContent>(KEY_OFFLINE_CONTENT)
                    if (offlineContent != null) {
                        val downloadManager = hub.getOrCreateManager(offlineContent, applicationContext, userAgent)
                        downloadManager.removeDownload(contentId)
                    }
                }
            }
            ACTION_REMOVE_DOWNLOADS -> {
                val contentIds = intent?.getStringArrayListExtra(KEY_CONTENT_IDS)
                // A null list and an empty list are both ignored.
                if (contentIds.isNullOrEmpty()) {
                    Log.c(TAG, "Ignored REMOVE_DOWNLOAD: Missing content_id extra")
                } else {
                    val offlineContent = intent!!.getParcelableExtra<OfflineContent?>(KEY_OFFLINE_CONTENT)
                    if (offlineContent == null) {
                        Log.c(TAG, "Ignored REMOVE_DOWNLOADS: Missing offline_content extra")
                    } else {
                        for (contentId in contentIds) {
                            val downloadManager = hub.getOrCreateManager(offlineContent, applicationContext, userAgent)
                            downloadManager.removeDownload(contentId)
                        }
                    }
                }
            }
            ACTION_REMOVE_ALL_DOWNLOADS -> {
                val offlineContent = intent?.getParcelableExtra<OfflineContent?>(KEY_OFFLINE_CONTENT)
                if (offlineContent == null) {
                    Log.c(TAG, "Ignored ADD_DOWNLOAD: Missing offline_content extra")
                } else {
                    val downloadManager = hub.getOrCreateManager(offlineContent, applicationContext, userAgent)
                    downloadManager.removeAllDownloads()
                }
            }
            ACTION_SET_REQUIREMENTS -> {
                // Requirements come only from the abstract `requirements` property. This action
                // never changes them.
                val requirements = intent?.getParcelableExtra<Requirements?>(KEY_REQUIREMENTS)
                if (requirements == null) {
                    Log.c(TAG, "Ignored SET_REQUIREMENTS: Missing requirements extra")
                } else {
                    Log.c(TAG, "Ignored SET_REQUIREMENTS: Not supported")
                }
            }
            ACTION_SET_STOP_REASON -> {
                // hasExtra is checked because getIntExtra would return 0 both for a missing extra
                // and for an explicit 0.
                if (intent?.hasExtra(KEY_STOP_REASON) != true) {
                    Log.c(TAG, "Ignored SET_STOP_REASON: Missing stop_reason extra")
                } else {
                    val offlineContent = intent.getParcelableExtra<OfflineContent?>(KEY_OFFLINE_CONTENT)
                    if (offlineContent == null) {
                        Log.c(TAG, "Ignored ADD_DOWNLOAD: Missing offline_content extra")
                    } else {
                        val downloadManager = hub.getOrCreateManager(offlineContent, applicationContext, userAgent)
                        downloadManager.setStopReason(contentId, intent.getIntExtra(KEY_STOP_REASON, 0))
                    }
                }
            }
            ACTION_RELOAD_CONFIGURATION -> {
                // Reloading repeats the hub setup from onCreate and reapplies DRM license handling
                // with the same coordinator.
                hub.cancel(requirements, this)
                configureDrmLicenseHandling(drmHandler)
            }
            else -> {
                Log.c(TAG, "Ignored unrecognized action: $action")
            }
        }

        // This runs after every action, including ignored and unrecognized ones.
        hub.stopAllManagers()

        // Make sure startForeground is called before this method returns.
        if (foregroundNotificationUpdater != null) {
            // The notification is shown here only on API 26 and above, and only if some start
            // asked for the foreground.
            val notificationUpdater = if (Util.SDK_INT >= 26 && startedInForeground)
                foregroundNotificationUpdater else null
            notificationUpdater?.showNotificationIfNotAlready()
        }
        isStopped = false

        val activeDownloads = hub.isIdle2()
        val isInit = action == ACTION_INIT || action == ACTION_RESTART
        // The service stops only when the hub reports idle, the license helper is satisfied and
        // the action was neither init nor restart. An init or restart keeps the service running.
        if (activeDownloads && licenseHelper.isSatisfied() && !isInit) {
            stop()
        }
        // START_STICKY lets the system recreate the service after it is killed. The redelivered
        // null intent then becomes ACTION_INIT.
        return START_STICKY
    }

    /**
     * Recursively delete the given file or folder including its contents.
     *
     * @param folder File or folder to be deleted
     * @return True if everything was successfully deleted.
     */
    private fun deleteRecursively(folder: File): Boolean {
        // A path that does not exist counts as deleted.
        if (!folder.exists()) {
            return true
        }

        if (!folder.isDirectory) {
            return folder.delete()
        }

        var success = true
        // listFiles() returns null on an I/O error, and that case is treated as an empty folder.
        // The folder delete below then fails and the result is false.
        val files = folder.listFiles()
        // Deletion goes on after a failed child so as much as possible is removed. For a folder
        // with 3 files where 1 cannot be deleted, the other 2 are still deleted and the result is
        // false.
        files?.forEach { file ->
            if (!deleteRecursively(file)) {
                success = false
            }
        }
        return success && folder.delete()
    }

    protected abstract fun getForegroundNotification(downloadStates: Array<BitmovinDownloadState>): Notification

    abstract val requirements: Requirements

    abstract override fun getScheduler(): Scheduler?

    protected open fun onTaskStateChanged(downloadState: BitmovinDownloadState) {}

    /**
     * With notDownloaded set, the real state and progress are replaced by NotDownloaded and zeros.
     */
    private fun Download.toBitmovinDownloadState(notDownloaded: Boolean = false) = BitmovinDownloadState(
        offlineContent = toOfflineContent(),
        trackIdentifier = request.id,
        state = if (notDownloaded) OfflineOptionEntryState.NotDownloaded else stateFromCode(state),
        percentageDownloaded = if (notDownloaded) 0f else percentDownloaded,
        bytesDownloaded = if (notDownloaded) 0L else bytesDownloaded
    )

    companion object {
        const val ACTION_CALLBACK_ERROR = "com.bitmovin.player.callback.error"
        const val KEY_CALLBACK_SOURCE = "callback_source"
        const val KEY_CALLBACK_ERROR_CODE = "error_code"
        const val KEY_CALLBACK_ERROR_MESSAGE = "error_message"

        const val ACTION_ADD_DOWNLOADS = "com.google.android.exoplayer.downloadService.action.ADD_DOWNLOADS"
        const val ACTION_REMOVE_DOWNLOADS = "com.google.android.exoplayer.downloadService.action.REMOVE_DOWNLOADS"
        const val KEY_CONTENT_IDS = "content_ids"
        const val KEY_DOWNLOAD_REQUESTS = "download_requests"
        const val KEY_OFFLINE_CONTENT = "offline_content"

        const val ACTION_RELOAD_CONFIGURATION = "com.bitmovin.player.downloadService.action.RELOAD_CONFIGURATION"

        @JvmStatic
        fun buildAddDownloadsIntent(
            context: Context,
            clazz: Class<out DownloadService>,
            downloadRequests: ArrayList<DownloadRequest>,
            stopReason: Int,
            foreground: Boolean
        ): Intent {
            return getIntent(context, clazz, ACTION_ADD_DOWNLOADS, foreground)
                .putParcelableArrayListExtra(KEY_DOWNLOAD_REQUESTS, downloadRequests)
                .putExtra(DownloadService.KEY_STOP_REASON, stopReason)
        }

        @JvmStatic
        fun buildRemoveDownloadsIntent(
            context: Context,
            clazz: Class<out DownloadService>,
            ids: ArrayList<String>,
            foreground: Boolean
        ): Intent {
            return getIntent(context, clazz, ACTION_REMOVE_DOWNLOADS, foreground)
                .putStringArrayListExtra(KEY_CONTENT_IDS, ids)
        }

        @JvmStatic
        fun sendAddDownloads(
            context: Context,
            clazz: Class<out DownloadService>,
            downloadRequests: ArrayList<DownloadRequest>,
            offlineContent: OfflineContent,
            foreground: Boolean
        ) {
            // Batch adds sent from here always use stop reason 0.
            val intent = buildAddDownloadsIntent(context, clazz, downloadRequests, 0, foreground)
            // onStartCommand ignores the intent if the offline content extra is missing.
            intent.putExtra(KEY_OFFLINE_CONTENT, offlineContent)
            startService(context, intent, foreground)
        }

        @JvmStatic
        fun sendPauseDownloads(
            context: Context,
            clazz: Class<out DownloadService>,
            offlineContent: OfflineContent,
            foreground: Boolean
        ) {
            val intent = buildPauseDownloadsIntent(context, clazz, foreground)
            intent.putExtra(KEY_OFFLINE_CONTENT, offlineContent)
            startService(context, intent, foreground)
        }

        @JvmStatic
        fun sendRemoveAllDownloads(
            context: Context,
            clazz: Class<out DownloadService>,
            offlineContent: OfflineContent,
            foreground: Boolean
        ) {
            val intent = buildRemoveAllDownloadsIntent(context, clazz, foreground)
            intent.putExtra(KEY_OFFLINE_CONTENT, offlineContent)
            startService(context, intent, foreground)
        }

        @JvmStatic
        fun sendRemoveDownloads(
            context: Context,
            clazz: Class<out DownloadService>,
            ids: ArrayList<String>,
            offlineContent: OfflineContent,
            foreground: Boolean
        ) {
            val intent = buildRemoveDownloadsIntent(context, clazz, ids, foreground)
            intent.putExtra(KEY_OFFLINE_CONTENT, offlineContent)
            startService(context, intent, foreground)
        }

        @JvmStatic
        fun sendResumeDownloads(
            context: Context,
            clazz: Class<out DownloadService>,
            offlineContent: OfflineContent,
            foreground: Boolean
        ) {
            val intent = buildResumeDownloadsIntent(context, clazz, foreground)
            intent.putExtra(KEY_OFFLINE_CONTENT, offlineContent)
            startService(context, intent, foreground)
        }
    }

    private inner class NotificationUpdater(
        foregroundNotificationId: Int,
        foregroundNotificationUpdateInterval: Long
    ) : DownloadService.ForegroundNotificationUpdater(foregroundNotificationId, foregroundNotificationUpdateInterval) {

        override fun update() {
            // Every update calls startForeground again with the state of all downloads across the
            // hub, not just this service's manager.
            startForeground(notificationId, getForegroundNotification(DownloadManagerHub.instance.getAllDownloads()))
            notificationDisplayed = true

            if (periodicUpdatesStarted) {
                // This clears every pending callback and message on the shared handler, not only
                // earlier update posts, before the next update is scheduled.
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed({ update() }, updateInterval)
            }
        }
    }
}
