/*
 * Runs offline downloads as an Android service that takes commands as intents, sends each one to
 * the DownloadManager that DownloadManagerHub holds for the intent's OfflineContent, and reports
 * back through a foreground notification and local broadcasts. onStartCommand records the start id
 * and dispatches on the action. It then shows the notification if needed and decides whether to
 * stop. The DownloadManager listener callbacks refresh the notification, update track state and
 * DRM bookkeeping through TrackStateUpdater and DrmUpdateCoordinator, and hand a
 * BitmovinDownloadState to subclasses. One handler on ioHandlerThread is shared by those helpers,
 * so the thread starts before they are built and quits in onDestroy. Companion helpers build and
 * send the intents and attach the OfflineContent that the per-content branches require.
 */
package com.bitmovin.player.offline.service

import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState
import com.bitmovin.player.deficiency.DeficiencyMessages
import com.bitmovin.player.offline.OfflineContent
import com.bitmovin.player.offline.contentPath
import com.bitmovin.player.offline.download.DownloadManagerHub
import com.bitmovin.player.offline.download.OfflineUtils.stateFromCode
import com.bitmovin.player.offline.service.OfflineContentRestorer.configureDrmLicenseHandling
import com.bitmovin.player.offline.service.OfflineContentRestorer.toOfflineContent
import com.bitmovin.player.util.DeviceInfo
import com.bitmovin.player.util.ManifestMimeType
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.scheduler.Requirements
import com.google.android.exoplayer2.scheduler.Scheduler
import com.google.android.exoplayer2.util.Log
import com.google.android.exoplayer2.util.NotificationUtil
import com.google.android.exoplayer2.util.Util
import java.io.File

/**
 * Log tag for the warnings written when a command is ignored.
 */
private const val TAG = "BitmovinBaseDownloadService"

/**
 * Download service of the offline feature: one stock DownloadManager per offline content (kept by
 * [DownloadManagerHub]), driven by intents that carry the content. ExoPlayer 2.14's DownloadService
 * serves a single manager and keeps its foreground bookkeeping private, so this service is an
 * android Service of its own with the same intent actions and the same foreground notification
 * handling.
 */
abstract class OfflineDownloadService(
    foregroundNotificationId: Int,
    foregroundNotificationUpdateInterval: Long,
    private val channelId: String?,
    private val channelNameResourceId: Int,
    private val channelDescriptionResourceId: Int,
    private val ioHandlerThread: HandlerThread,
    private val drmHandler: DrmUpdateCoordinator
) : Service(), DownloadManager.Listener {

    /**
     * Runs on ioHandlerThread's looper. It is handed to TrackStateUpdater and to
     * drmHandler.configure, so both post their work to that one thread.
     */
    private val handler: Handler
    private val statusNotifier: TrackStateUpdater
    /**
     * These are assigned in setUp from onCreate. Reading them earlier throws
     * UninitializedPropertyAccessException. userAgent goes to the DRM coordinator and to every
     * getOrCreateManager call.
     */
    private lateinit var userAgent: String
    /**
     * isSatisfied() gates the stop() calls in onIdle and onStartCommand, and onDestroy disposes
     * it.
     */
    private lateinit var licenseHelper: OfflineLicenseGuard
    /**
     * Used only by the DRM error callback set up in initDrmCallbacks.
     */
    private lateinit var localBroadcastManager: LocalBroadcastManager

    /**
     * Null when the subclass passes FOREGROUND_NOTIFICATION_ID_NONE. In that case every
     * notification call below is skipped and startForeground is never called.
     */
    private val foregroundNotificationUpdater: NotificationUpdater? =
        if (foregroundNotificationId == DownloadService.FOREGROUND_NOTIFICATION_ID_NONE) null
        else NotificationUpdater(foregroundNotificationId, foregroundNotificationUpdateInterval)
    /**
     * The id of the most recent onStartCommand. stop() passes it to stopSelfResult, so a command
     * that arrives after the last stop decision keeps the service alive.
     */
    private var lastStartId = 0
    /**
     * Once true it stays true, because onStartCommand ORs the new request with the old value and
     * nothing shown resets it.
     */
    private var startedInForeground = false
    /**
     * Set by onTaskRemoved and cleared by each onStartCommand. stop() reads it to pick stopSelf()
     * on API levels below 28.
     */
    private var taskRemoved = false
    private var isStopped = false
    private var isDestroyed = false

    init {
        // The thread is started here because its looper exists only after start(). The handler
        // below needs that looper, and the handler is shared by statusNotifier and the DRM
        // coordinator.
        ioHandlerThread.start()
        handler = Handler(ioHandlerThread.looper)
        statusNotifier = TrackStateUpdater(handler)
    }

    /**
     * localBroadcastManager and userAgent must be assigned before initDrmCallbacks, because the
     * error lambda uses the first and configure receives the second. The hub listener is added
     * last, so callbacks only arrive once every field is set.
     */
    private fun setUp() {
        localBroadcastManager = LocalBroadcastManager.getInstance(applicationContext)
        licenseHelper = OfflineLicenseGuard(this, this, channelId, 795081)
        userAgent = DeviceInfo.getUserAgent2(applicationContext)
        initDrmCallbacks()

        DownloadManagerHub.addListener(this)
    }

    /**
     * The error lambda turns a DRM error for a content id into a localized message, with the
     * replacements spread into the vararg. It then broadcasts ACTION_CALLBACK_ERROR locally with
     * the content id, the numeric code and the message. configureDrmLicenseHandling, the
     * OfflineContentRestorer extension, runs again on ACTION_RELOAD_CONFIGURATION.
     */
    private fun initDrmCallbacks() {
        drmHandler.configure(handler, userAgent) { contentId, errorCode, replacements ->
            val message = DeficiencyMessages.getMessage(this@OfflineDownloadService, errorCode, *replacements)
            val callbackError = Intent(ACTION_CALLBACK_ERROR).apply {
                putExtra(KEY_CALLBACK_SOURCE, contentId)
                // The integer value of the code is sent, so receivers read KEY_CALLBACK_ERROR_CODE
                // as an Int.
                putExtra(KEY_CALLBACK_ERROR_CODE, errorCode.value)
                putExtra(KEY_CALLBACK_ERROR_MESSAGE, message)
            }

            localBroadcastManager.sendBroadcast(callbackError)
        }
        drmHandler.configureDrmLicenseHandling()
    }

    /**
     * Returns the hub's downloadCount as it stands, with no filtering done here.
     */
    protected fun getCompletedTaskCount(): Int {
        return DownloadManagerHub.downloadCount
    }

    /**
     * Binding is not supported: a bind that reaches this method throws, so commands arrive only as
     * start intents.
     */
    override fun onBind(intent: Intent?): IBinder? {
        throw UnsupportedOperationException()
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        taskRemoved = true
    }

    /** Stops the service once no work is left, as DownloadService does. */
    fun stop() {
        // Periodic notification updates are cancelled even when the service is already destroyed.
        // The stop itself is skipped after onDestroy.
        foregroundNotificationUpdater?.stopPeriodicUpdates()
        if (!isDestroyed) {
            isStopped = true
            if (Util.SDK_INT < 28 && taskRemoved) {
                // stopSelf(startId) does not stop the service on these versions once the task was
                // removed.
                stopSelf()
            } else {
                // Android stops the service only if lastStartId is still the newest start id.
                // Otherwise the call returns false and the service keeps running.
                stopSelfResult(lastStartId)
            }
        }
    }

    /**
     * A download in STATE_DOWNLOADING starts the periodic refresh, which updates at once and then
     * reschedules itself. Any other state only redraws, and only if the notification is already
     * shown. Periodic updates keep running until stop() or onDestroy cancels them.
     */
    private fun notifyDownloadChanged(download: Download) {
        if (foregroundNotificationUpdater != null) {
            if (download.state == Download.STATE_DOWNLOADING) {
                foregroundNotificationUpdater.startPeriodicUpdates()
            } else {
                foregroundNotificationUpdater.invalidate()
            }
        }
    }

    /**
     * A removal redraws the notification only if it is already displayed.
     */
    private fun notifyDownloadRemoved(download: Download) {
        foregroundNotificationUpdater?.invalidate()
    }

    /**
     * Adapts the hub's Download list to the abstract overload. For example, three downloads where
     * one request has empty data give an array of two states.
     */
    fun getForegroundNotification(downloads: List<Download>): Notification {
        // Downloads whose request carries no data (no offline content) are left out of the
        // foreground notification.
        val downloadStates = downloads.mapNotNull { download ->
            download.request.data.takeIf { it.isNotEmpty() }?.let { download.toBitmovinDownloadState() }
        }

        // The Array argument selects the protected abstract overload, not this List overload.
        return getForegroundNotification(downloadStates.toTypedArray())
    }

    /**
     * setUp runs first, so the hub listener, the DRM callbacks and the user agent are ready before
     * any manager is touched. The notification channel is created only when channelId is non-null.
     */
    override fun onCreate() {
        setUp()

        if (channelId != null) {
            NotificationUtil.createNotificationChannel(this,
                channelId, channelNameResourceId,
                channelDescriptionResourceId,
                NotificationUtil.IMPORTANCE_LOW
            )
        }

        val serviceClass = javaClass

        // Only the first instance creates the DownloadRequirementsListener, using its own class,
        // scheduler and requirements, and stores it in the hub. Later instances reuse the stored
        // one, so their getScheduler() and requirements are not used for it.
        val hub = DownloadManagerHub
        var downloadService = hub.getDownloadService()
        if (downloadService == null) {
            downloadService = DownloadRequirementsListener(applicationContext, getScheduler(), serviceClass, requirements)
            hub.setDownloadService(downloadService)
        }

        // Each instance attaches itself here and detaches in onDestroy.
        downloadService.attachService(this)
        // The same call runs again on ACTION_RELOAD_CONFIGURATION.
        hub.cancel(requirements, this)
    }

    /**
     * isDestroyed is set first, so a stop() reached during or after teardown does nothing. The
     * listener is removed and updates are stopped before the thread quits. quitSafely lets
     * messages that are already due finish and discards delayed ones, and later posts to handler
     * are dropped.
     */
    override fun onDestroy() {
        isDestroyed = true

        licenseHelper.dispose()

        val hub = DownloadManagerHub

        hub.removeListener(this)
        // The second argument is true only when the hub is not waiting for its requirements.
        hub.getDownloadService()?.detachService(this, !hub.isWaitingForRequirements)
        foregroundNotificationUpdater?.stopPeriodicUpdates()
        ioHandlerThread.quitSafely()
    }

    /**
     * The order per change is: notification, then track state, then the DRM coordinator, then the
     * subclass hook. onDownloadCompleted is called for every change, and any check on the
     * download's state is left to the coordinator.
     */
    override fun onDownloadChanged(
        downloadManager: DownloadManager,
        download: Download,
        finalException: Exception?
    ) {
        notifyDownloadChanged(download)

        val offlineContent = download.toOfflineContent()
        statusNotifier.updateDownloadTracks(offlineContent, download)
        drmHandler.onDownloadCompleted(offlineContent, download)
        onTaskStateChanged(download.toBitmovinDownloadState())
    }

    /**
     * The whole content folder is deleted in three cases. The first is a DASH, HLS or
     * SmoothStreaming request with no stream keys. The second is an MP4 request. The third is when
     * the manager reports all downloads completed and none unfinished. In every other case only
     * this download's tracks are dropped and the DRM coordinator is told through
     * onDownloadCreated. For example, removing a DASH request with two stream keys while others
     * are unfinished keeps the folder.
     */
    override fun onDownloadRemoved(downloadManager: DownloadManager, download: Download) {
        notifyDownloadRemoved(download)

        val offlineContent = download.toOfflineContent()
        if (((download.request.mimeType == ManifestMimeType.Dash.mimeType
                || download.request.mimeType == ManifestMimeType.Hls.mimeType
                || download.request.mimeType == ManifestMimeType.SmoothStreaming.mimeType)
                && download.request.streamKeys.isEmpty())
            || download.request.mimeType == ManifestMimeType.VideoMimeType.Mp4.mimeType
            || (OfflineContentRestorer.isAllDownloadsCompleted(downloadManager) && OfflineContentRestorer.getUnfinishedDownloadCount(downloadManager) == 0)) {
            val path = offlineContent.contentPath()
            // Deletes recursively, then persists the state of the hub entry that maps to this
            // DownloadManager. If the hub knows no such entry, findManager gives null and nothing
            // is persisted.
            deleteFolder(File(path))

            DownloadManagerHub.findManager(downloadManager)?.persistState()
        } else {
            statusNotifier.removeDownloadTracks(offlineContent, download)
            drmHandler.onDownloadCreated(offlineContent, download)
        }

        // notDownloaded=true reports NotDownloaded with 0% and 0 bytes, whatever values the
        // removed download still holds.
        onTaskStateChanged(download.toBitmovinDownloadState(true))
    }

    /**
     * The check is hub-wide, so the manager that went idle does not matter. All managers are
     * resumed, and the service stops only if the license helper is satisfied.
     */
    override fun onIdle(downloadManager: DownloadManager) {
        val hub = DownloadManagerHub
        if (!hub.hasActiveDownloads && hub.isIdle) {
            hub.resumeAllManagers()
            if (licenseHelper.isSatisfied()) {
                stop()
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Recorded before the stop() near the end, so that call uses this command's id.
        lastStartId = startId
        taskRemoved = false
        val contentId: String? = intent?.getStringExtra(KEY_CONTENT_ID)
        var action = intent?.action
        // Any intent asking for the foreground, or a RESTART, makes the service foreground for
        // good.
        startedInForeground = startedInForeground
                || intent?.getBooleanExtra(KEY_FOREGROUND, false) == true
                || ACTION_RESTART == action

        // A null intent or action, as on a sticky restart, is treated as INIT.
        if (action == null) {
            action = ACTION_INIT
        }
        val hub = DownloadManagerHub

        when (action) {
            // RESTART and INIT dispatch nothing. They reach only the common tail below and are
            // exempt from the immediate stop.
            ACTION_RESTART -> {}
            ACTION_INIT -> {}
            ACTION_PAUSE_DOWNLOADS -> {
                val offlineContent = intent?.getParcelableExtra<OfflineContent?>(KEY_OFFLINE_CONTENT)
                if (offlineContent == null) {
                    Log.w(TAG, "Ignored ADD_DOWNLOAD: Missing offline_content extra")
                } else {
                    val downloadManager = hub.getOrCreateManager(offlineContent, applicationContext, userAgent)
                    downloadManager.pauseDownloads()
                }
            }
            ACTION_RESUME_DOWNLOADS -> {
                val offlineContent = intent?.getParcelableExtra<OfflineContent?>(KEY_OFFLINE_CONTENT)
                if (offlineContent == null) {
                    Log.w(TAG, "Ignored ADD_DOWNLOAD: Missing offline_content extra")
                } else {
                    val downloadManager = hub.getOrCreateManager(offlineContent, applicationContext, userAgent)
                    downloadManager.resumeDownloads()
                }
            }
            ACTION_ADD_DOWNLOAD -> {
                val downloadRequest = intent?.getParcelableExtra<DownloadRequest?>(KEY_DOWNLOAD_REQUEST)
                val offlineContent = intent?.getParcelableExtra<OfflineContent>(KEY_OFFLINE_CONTENT)
                if (downloadRequest == null) {
                    Log.w(TAG, "Ignored ADD_DOWNLOAD: Missing download_request extra")
                } else if (offlineContent == null) {
                    Log.w(TAG, "Ignored ADD_DOWNLOAD: Missing offline_content extra")
                } else {
                    val downloadManager = hub.getOrCreateManager(offlineContent, applicationContext, userAgent)
                    // intent is non-null here, because offlineContent was read from it. A missing
                    // stop reason defaults to 0, and downloads resume right after the add.
                    downloadManager.addDownload(downloadRequest, intent!!.getIntExtra(KEY_STOP_REASON, 0))
                    downloadManager.resumeDownloads()
                }
            }
            ACTION_ADD_DOWNLOADS -> {
                val downloadRequests = intent?.getParcelableArrayListExtra<DownloadRequest>(KEY_DOWNLOAD_REQUESTS)
                val offlineContent = intent?.getParcelableExtra<OfflineContent>(KEY_OFFLINE_CONTENT)
                if (downloadRequests == null) {
                    Log.w(TAG, "Ignored ADD_DOWNLOAD: Missing download_request extra")
                } else if (offlineContent == null) {
                    Log.w(TAG, "Ignored ADD_DOWNLOAD: Missing offline_content extra")
                } else {
                    val downloadManager = hub.getOrCreateManager(offlineContent, applicationContext, userAgent)
                    // A single stop reason applies to every request in the batch.
                    val stopReason = intent!!.getIntExtra(KEY_STOP_REASON, 0)
                    for (downloadRequest in downloadRequests) {
                        downloadManager.addDownload(downloadRequest, stopReason)
                    }
                    downloadManager.resumeDownloads()
                }
            }
            // If KEY_OFFLINE_CONTENT is missing, nothing is removed and nothing is logged.
            ACTION_REMOVE_DOWNLOAD -> {
                if (contentId == null) {
                    Log.w(TAG, "Ignored REMOVE_DOWNLOAD: Missing content_id extra")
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
                if (contentIds.isNullOrEmpty()) {
                    Log.w(TAG, "Ignored REMOVE_DOWNLOAD: Missing content_id extra")
                } else {
                    // intent is non-null here, because contentIds were read from it.
                    val offlineContent = intent!!.getParcelableExtra<OfflineContent?>(KEY_OFFLINE_CONTENT)
                    if (offlineContent == null) {
                        Log.w(TAG, "Ignored REMOVE_DOWNLOADS: Missing offline_content extra")
                    } else {
                        // Every id is removed from the same content's manager.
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
                    Log.w(TAG, "Ignored ADD_DOWNLOAD: Missing offline_content extra")
                } else {
                    val downloadManager = hub.getOrCreateManager(offlineContent, applicationContext, userAgent)
                    downloadManager.removeAllDownloads()
                }
            }
            // Requirements cannot be changed by intent: both branches only log. The values used
            // come from the requirements property.
            ACTION_SET_REQUIREMENTS -> {
                val requirements = intent?.getParcelableExtra<Requirements?>(KEY_REQUIREMENTS)
                if (requirements == null) {
                    Log.w(TAG, "Ignored SET_REQUIREMENTS: Missing requirements extra")
                } else {
                    Log.w(TAG, "Ignored SET_REQUIREMENTS: Not supported")
                }
            }
            ACTION_SET_STOP_REASON -> {
                // The != true check also covers a null intent, after which intent is smart-cast to
                // non-null. contentId may be null; ExoPlayer's setStopReason then applies the
                // reason to all downloads of that manager.
                if (intent?.hasExtra(KEY_STOP_REASON) != true) {
                    Log.w(TAG, "Ignored SET_STOP_REASON: Missing stop_reason extra")
                } else {
                    val offlineContent = intent.getParcelableExtra<OfflineContent?>(KEY_OFFLINE_CONTENT)
                    if (offlineContent == null) {
                        Log.w(TAG, "Ignored ADD_DOWNLOAD: Missing offline_content extra")
                    } else {
                        val downloadManager = hub.getOrCreateManager(offlineContent, applicationContext, userAgent)
                        downloadManager.setStopReason(contentId, intent.getIntExtra(KEY_STOP_REASON, 0))
                    }
                }
            }
            // Repeats the hub step from onCreate and reapplies DRM license handling with the
            // current configuration.
            ACTION_RELOAD_CONFIGURATION -> {
                hub.cancel(requirements, this)
                drmHandler.configureDrmLicenseHandling()
            }
            else -> {
                Log.w(TAG, "Ignored unrecognized action: $action")
            }
        }

        // Runs after every action, including ignored and unrecognized ones.
        hub.stopAllManagers()

        // Make sure startForeground is called before this method returns.
        if (foregroundNotificationUpdater != null) {
            // startForeground is reached here only on API 26+ when the service was started in the
            // foreground. Otherwise nothing is shown at this point.
            val notificationUpdater = if (Util.SDK_INT >= 26 && startedInForeground)
                foregroundNotificationUpdater else null
            notificationUpdater?.showNotificationIfNotAlready()
        }
        isStopped = false

        // hub.isIdle is read here. For example, PAUSE_DOWNLOADS with nothing running leaves the
        // hub idle, so if the license helper is satisfied, stop() ends the service with this start
        // id. INIT and RESTART keep the service alive so listener callbacks can follow.
        val activeDownloads = hub.isIdle
        val isInit = action == ACTION_INIT || action == ACTION_RESTART
        if (activeDownloads && licenseHelper.isSatisfied() && !isInit) {
            stop()
        }
        // START_STICKY lets the system recreate the service with a null intent, which takes the
        // INIT path.
        return START_STICKY
    }

    /**
     * Recursively delete the given file or folder including its contents.
     *
     * @param folder File or folder to be deleted
     * @return True if everything was successfully deleted.
     */
    private fun deleteFolder(folder: File): Boolean {
        // A missing path counts as success. Children are deleted first, because File.delete fails
        // on a non-empty directory. If listFiles returns null, no children are visited and only
        // the folder delete is tried. If one child fails, success becomes false, and the &&
        // short-circuit leaves the folder itself undeleted.
        if (!folder.exists()) {
            return true
        }

        if (!folder.isDirectory) {
            return folder.delete()
        }

        var success = true
        val files = folder.listFiles()
        files?.forEach { file ->
            if (!deleteFolder(file)) {
                success = false
            }
        }
        return success && folder.delete()
    }

    /**
     * Receives only states for downloads whose request data is non-empty.
     */
    protected abstract fun getForegroundNotification(downloadStates: Array<BitmovinDownloadState>): Notification

    /**
     * Read in onCreate for the requirements listener (first instance only) and for hub.cancel, and
     * again on RELOAD_CONFIGURATION.
     */
    abstract val requirements: Requirements

    /**
     * Used only when this instance is the one creating the DownloadRequirementsListener.
     */
    protected abstract fun getScheduler(): Scheduler?

    protected open fun onTaskStateChanged(downloadState: BitmovinDownloadState) {}

    /**
     * trackIdentifier is the request id. When notDownloaded is true it overrides state, percentage
     * and bytes; otherwise the ExoPlayer state code is mapped through stateFromCode.
     */
    private fun Download.toBitmovinDownloadState(notDownloaded: Boolean = false) = BitmovinDownloadState(
        offlineContent = toOfflineContent(),
        trackIdentifier = request.id,
        state = if (notDownloaded) OfflineOptionEntryState.NotDownloaded else stateFromCode(state),
        downloadedPercentage = if (notDownloaded) 0f else percentDownloaded,
        downloadedBytes = if (notDownloaded) 0L else bytesDownloaded
    )

    companion object {
        // Extras of the local error broadcast sent by the DRM callback in initDrmCallbacks.
        const val ACTION_CALLBACK_ERROR = "com.bitmovin.player.callback.error"
        const val KEY_CALLBACK_SOURCE = "callback_source"
        const val KEY_CALLBACK_ERROR_CODE = "error_code"
        const val KEY_CALLBACK_ERROR_MESSAGE = "error_message"

        const val ACTION_ADD_DOWNLOADS = "com.google.android.exoplayer.downloadService.action.ADD_DOWNLOADS"
        const val ACTION_REMOVE_DOWNLOADS = "com.google.android.exoplayer.downloadService.action.REMOVE_DOWNLOADS"
        const val KEY_CONTENT_IDS = "content_ids"
        const val KEY_DOWNLOAD_REQUESTS = "download_requests"
        const val KEY_OFFLINE_CONTENT = "offline_content"

        private const val ACTION_RESTART = "com.google.android.exoplayer.downloadService.action.RESTART"
        const val ACTION_INIT = DownloadService.ACTION_INIT
        const val ACTION_ADD_DOWNLOAD = DownloadService.ACTION_ADD_DOWNLOAD
        const val ACTION_REMOVE_DOWNLOAD = DownloadService.ACTION_REMOVE_DOWNLOAD
        const val ACTION_REMOVE_ALL_DOWNLOADS = DownloadService.ACTION_REMOVE_ALL_DOWNLOADS
        const val ACTION_RESUME_DOWNLOADS = DownloadService.ACTION_RESUME_DOWNLOADS
        const val ACTION_PAUSE_DOWNLOADS = DownloadService.ACTION_PAUSE_DOWNLOADS
        const val ACTION_SET_STOP_REASON = DownloadService.ACTION_SET_STOP_REASON
        const val ACTION_SET_REQUIREMENTS = DownloadService.ACTION_SET_REQUIREMENTS
        const val KEY_DOWNLOAD_REQUEST = DownloadService.KEY_DOWNLOAD_REQUEST
        const val KEY_CONTENT_ID = DownloadService.KEY_CONTENT_ID
        const val KEY_STOP_REASON = DownloadService.KEY_STOP_REASON
        const val KEY_REQUIREMENTS = DownloadService.KEY_REQUIREMENTS
        const val KEY_FOREGROUND = DownloadService.KEY_FOREGROUND

        const val ACTION_RELOAD_CONFIGURATION = "com.bitmovin.player.downloadService.action.RELOAD_CONFIGURATION"

        /** Builds a service intent; foreground asks the service to show its notification. */
        @JvmStatic
        fun getIntent(context: Context, clazz: Class<out Service>, action: String, foreground: Boolean): Intent =
            Intent(context, clazz).setAction(action).putExtra(KEY_FOREGROUND, foreground)

        // Sets no KEY_FOREGROUND, so onStartCommand reads it as false.
        @JvmStatic
        fun getIntent(context: Context, clazz: Class<out Service>, action: String): Intent =
            Intent(context, clazz).setAction(action)

        // A foreground start goes through Util.startForegroundService. On API 26+ this obliges the
        // service to call startForeground soon, which onStartCommand does through
        // showNotificationIfNotAlready.
        private fun startService(context: Context, intent: Intent, foreground: Boolean) {
            if (foreground) {
                Util.startForegroundService(context, intent)
            } else {
                context.startService(intent)
            }
        }

        // The intent carries no OfflineContent yet; send() adds it, and onStartCommand ignores the
        // command without it.
        @JvmStatic
        fun buildAddDownloadsIntent(
            context: Context,
            clazz: Class<out Service>,
            downloadRequests: ArrayList<DownloadRequest>,
            stopReason: Int,
            foreground: Boolean
        ): Intent {
            return getIntent(context, clazz, ACTION_ADD_DOWNLOADS, foreground)
                .putParcelableArrayListExtra(KEY_DOWNLOAD_REQUESTS, downloadRequests)
                .putExtra(KEY_STOP_REASON, stopReason)
        }

        @JvmStatic
        fun buildRemoveDownloadsIntent(
            context: Context,
            clazz: Class<out Service>,
            ids: ArrayList<String>,
            foreground: Boolean
        ): Intent {
            return getIntent(context, clazz, ACTION_REMOVE_DOWNLOADS, foreground)
                .putStringArrayListExtra(KEY_CONTENT_IDS, ids)
        }

        // The same foreground flag picks the start method and, through the builders, the
        // KEY_FOREGROUND extra.
        private fun send(context: Context, intent: Intent, offlineContent: OfflineContent, foreground: Boolean) {
            intent.putExtra(KEY_OFFLINE_CONTENT, offlineContent)
            startService(context, intent, foreground)
        }

        /** Adds the requests of one content; batch adds sent from here always use stop reason 0. */
        @JvmStatic
        internal fun sendAddDownloads(
            context: Context,
            clazz: Class<out Service>,
            downloadRequests: ArrayList<DownloadRequest>,
            offlineContent: OfflineContent,
            foreground: Boolean
        ) = send(context, buildAddDownloadsIntent(context, clazz, downloadRequests, 0, foreground), offlineContent, foreground)

        @JvmStatic
        internal fun sendPauseDownloads(
            context: Context,
            clazz: Class<out Service>,
            offlineContent: OfflineContent,
            foreground: Boolean
        ) = send(context, getIntent(context, clazz, ACTION_PAUSE_DOWNLOADS, foreground), offlineContent, foreground)

        @JvmStatic
        internal fun sendRemoveAllDownloads(
            context: Context,
            clazz: Class<out Service>,
            offlineContent: OfflineContent,
            foreground: Boolean
        ) = send(context, getIntent(context, clazz, ACTION_REMOVE_ALL_DOWNLOADS, foreground), offlineContent, foreground)

        @JvmStatic
        internal fun sendRemoveDownloads(
            context: Context,
            clazz: Class<out Service>,
            ids: ArrayList<String>,
            offlineContent: OfflineContent,
            foreground: Boolean
        ) = send(context, buildRemoveDownloadsIntent(context, clazz, ids, foreground), offlineContent, foreground)

        @JvmStatic
        internal fun sendResumeDownloads(
            context: Context,
            clazz: Class<out Service>,
            offlineContent: OfflineContent,
            foreground: Boolean
        ) = send(context, getIntent(context, clazz, ACTION_RESUME_DOWNLOADS, foreground), offlineContent, foreground)
    }

    /**
     * Keeps the foreground notification current while downloads run, as DownloadService's own
     * updater does; every update shows the state of all downloads across the hub.
     */
    private inner class NotificationUpdater(
        val notificationId: Int,
        val updateInterval: Long
    ) {
        /**
         * Notification updates run on the main looper, apart from ioHandlerThread.
         * removeCallbacksAndMessages(null) clears every pending update.
         */
        private val mainHandler = Handler(Looper.getMainLooper())
        private var periodicUpdatesStarted = false
        private var notificationDisplayed = false

        /**
         * Updates at once, and the flag makes each update schedule the next.
         */
        fun startPeriodicUpdates() {
            periodicUpdatesStarted = true
            update()
        }

        fun stopPeriodicUpdates() {
            periodicUpdatesStarted = false
            mainHandler.removeCallbacksAndMessages(null)
        }

        /**
         * Used for the first show. invalidate() below redraws only after a show has happened.
         */
        fun showNotificationIfNotAlready() {
            if (!notificationDisplayed) {
                update()
            }
        }

        fun invalidate() {
            if (notificationDisplayed) {
                update()
            }
        }

        /**
         * Each call passes the current hub-wide downloads to startForeground. While periodic
         * updates are on, pending posts are cleared first so only one is queued. With an interval
         * of 1000, the notification therefore redraws once per second.
         */
        fun update() {
            startForeground(notificationId, getForegroundNotification(DownloadManagerHub.allDownloads))
            notificationDisplayed = true

            if (periodicUpdatesStarted) {
                mainHandler.removeCallbacksAndMessages(null)
                mainHandler.postDelayed({ update() }, updateInterval)
            }
        }
    }
}
