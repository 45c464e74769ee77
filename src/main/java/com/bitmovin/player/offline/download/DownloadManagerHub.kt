/*
 * Keeps one OfflineDownloadManager per absolute content folder. Each is built on first request
 * from a shared cache, an HTTP data source factory carrying the caller's user agent, a SQL-backed
 * index and one shared segment thread pool. Idle, waiting, count and download queries combine
 * every manager under the map's lock, and listeners added to the hub are attached to each existing
 * and later manager. The object registers itself as OfflineDownloadManager's license and
 * requirements provider: isSatisfied returns the active flag, and schedule and cancel manage one
 * shared GuardedScheduler whose requirement changes go to the registered watcher listeners and
 * then to the download service.
 */
package com.bitmovin.player.offline.download

import android.content.Context
import com.bitmovin.player.api.offline.OfflineContentManager
import com.bitmovin.player.database.DatabaseHelper
import com.bitmovin.player.offline2.OfflineDownloadManager
import com.bitmovin.player.offline2.createOfflineDownloadManager
import com.bitmovin.player.offline2.OfflineDownloaderFactory
import com.bitmovin.player.offline2.createSqlEscapedDownloadIndex
import com.bitmovin.player.offline.state.RequirementCheck
import com.bitmovin.player.offline.state.ResumeScheduler
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.bitmovin.player.offline.OfflineContent
import com.bitmovin.player.offline.actionFile
import com.bitmovin.player.offline.contentPath
import com.bitmovin.player.offline.ctnFile
import com.bitmovin.player.offline.dataFolder
import com.bitmovin.player.offline.stateFile
import com.bitmovin.player.offline.wctnFile
import com.bitmovin.player.offline.service.BitmovinDownloadService
import com.bitmovin.player.offline.service.DownloadRequirementsListener
import com.google.android.exoplayer2.offline.ActionFileUpgradeUtil
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.scheduler.Requirements
import com.google.android.exoplayer2.scheduler.RequirementsWatcher
import java.io.File
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import com.bitmovin.player.scheduler.GuardedScheduler

internal object DownloadManagerHub : RequirementCheck, DownloadManager.Listener, ResumeScheduler {

    /** Kept for the Java-style callers (`DownloadManagerHub.instance`). */
    @JvmStatic
    val instance: DownloadManagerHub get() = this

    /**
     * Keyed by absolute folder so that relative and absolute forms of one path share a manager;
     * its monitor also guards listener registration and every cross-manager query.
     */
    private val managersByFolder = HashMap<File, OfflineDownloadManager>()
    /**
     * Starts with the hub itself, so every new manager also reports to the hub's callbacks, which
     * do nothing.
     */
    private val listeners = HashSet<DownloadManager.Listener>()
    private var active: Boolean = false
    private var downloadService: DownloadRequirementsListener? = null
    private val watcherLock = ReentrantLock()
    /**
     * Null until the first schedule or cancel call; getRequirements falls back to the service
     * defaults while it is null.
     */
    private var requirementsWatcher: GuardedScheduler? = null
    private val watcherListeners = HashSet<RequirementsWatcher.Listener>()
    /**
     * Core and maximum size both equal the configured segment limit when the object loads, and the
     * unbounded deque queues extra tasks instead of adding threads; cancel resizes the pool later.
     */
    private val downloadExecutor = OfflineContentManager.offlineConfig.maxSimultaneousSegmentDownloads.let {
        ThreadPoolExecutor(it, it, 5, TimeUnit.SECONDS, LinkedBlockingDeque())
    }

    init {
        listeners += this
        OfflineDownloadManager.licenseProvider = this
        OfflineDownloadManager.requirementsProvider = this
    }

    /**
     * True when there are no managers; stops at the first busy one.
     */
    val isIdle: Boolean
        get() = synchronized(managersByFolder) {
            managersByFolder.onEach {
                if (!it.value.isIdle) return false
            }
            true
        }

    /**
     * False when there are no managers; true as soon as any manager waits.
     */
    val isWaitingForRequirements: Boolean
        get() = synchronized(managersByFolder) {
            managersByFolder.onEach {
                if (it.value.isWaitingForRequirements) return true
            }
            false
        }

    /**
     * Sums completedTaskCount over all managers, giving 0 when there are none.
     */
    val downloadCount: Int
        get() = synchronized(managersByFolder) {
            managersByFolder.map {
                it.value.completedTaskCount
            }.sum()
        }

    /**
     * Order follows the HashMap's iteration, so downloads from different folders have no stable
     * order.
     */
    val allDownloads: List<Download>
        get() {
            val downloads = mutableListOf<Download>()
            synchronized(managersByFolder) {
                managersByFolder.forEach {
                    downloads += it.value.currentDownloads
                }
                return downloads
            }
        }

    val hasActiveDownloads: Boolean
        get() = synchronized(managersByFolder) {
            managersByFolder.forEach {
                val currentDownloads = it.value.currentDownloads
                if (currentDownloads.isNotEmpty()) return true
            }
            return false
        }

    /** The content manager that holds the given stock manager, if any. */
    fun findManager(downloadManager: DownloadManager): OfflineDownloadManager? = synchronized(managersByFolder) {
        // Matches by identity on the wrapped stock manager, not by equals.
        managersByFolder.values.firstOrNull { it.manager === downloadManager }
    }

    fun setActive(isActive: Boolean) {
        active = isActive
    }

    fun stopAllManagers() {
        synchronized(managersByFolder) {
            managersByFolder.forEach {
                it.value.requestTaskSync()
            }
        }
    }

    fun resumeAllManagers() {
        synchronized(managersByFolder) {
            managersByFolder.forEach {
                it.value.persistState()
            }
        }
    }

    fun setDownloadService(service: DownloadRequirementsListener) {
        downloadService = service
    }

    fun getDownloadService(): DownloadRequirementsListener? = downloadService

    /**
     * The folder key is computed outside the lock, but lookup and creation happen under it, so two
     * callers for one folder get the same manager.
     */
    fun getOrCreateManager(offlineContent: OfflineContent, context: Context, userAgent: String): OfflineDownloadManager {
        val contentFolder = getContentFolder(offlineContent)
        synchronized(managersByFolder) {
            if (!managersByFolder.containsKey(contentFolder)) {
                // Only the application context is handed on, so the long-lived manager does not
                // keep an activity context alive.
                createManager(offlineContent, context.applicationContext, userAgent)
            }
            return managersByFolder[contentFolder]!!
        }
    }

    private fun getContentFolder(content: OfflineContent): File {
        return File(content.contentPath).absoluteFile
    }

    /**
     * Must run with managersByFolder held, as getOrCreateManager does; the new manager is stored
     * under the same absolute key that method looks up.
     */
    private fun createManager(content: OfflineContent, context: Context, userAgent: String) {
        val databaseHelper = DatabaseHelper(context)
        val cache = DownloadCacheProvider.getCache(content.dataFolder)
        val upstreamDataSourceFactory = DefaultHttpDataSource.Factory().setUserAgent(userAgent)
        // The legacy action file is migrated into this index using keyForRequest ids, with
        // delete-on-failure set and new downloads not marked completed, before the manager is
        // built on the index.
        val index = createSqlEscapedDownloadIndex(databaseHelper, content.contentPath)
        // Moves downloads from a legacy action file into the index
        ActionFileUpgradeUtil.upgradeAndDelete(
            content.actionFile,
            { request: DownloadRequest -> keyForRequest(content, request) }, index, true, false)
        createOfflineDownloadManager(
            context,
            index,
            OfflineDownloaderFactory(content,
                cache, upstreamDataSourceFactory, downloadExecutor),
            content.stateFile, content.ctnFile, content.wctnFile
        ).apply {
            managersByFolder[getContentFolder(content)] = this
            // Listeners registered before this manager existed are attached now, including the hub
            // itself.
            synchronized(listeners) {
                listeners.forEach { listener -> addListener(listener) }
            }
        }
    }

    override fun isSatisfied(): Boolean = active

    fun addListener(downloadManagerListener: DownloadManager.Listener) {
        synchronized(managersByFolder) {
            listeners.add(downloadManagerListener)
            managersByFolder.forEach {
                it.value.addListener(downloadManagerListener)
            }
        }
    }

    fun removeListener(downloadManagerListener: DownloadManager.Listener) {
        synchronized(managersByFolder) {
            listeners.remove(downloadManagerListener)
            managersByFolder.forEach {
                it.value.removeListener(downloadManagerListener)
            }
        }
    }

    override fun getRequirements(): Requirements =
        requirementsWatcher?.requirements ?: BitmovinDownloadService.DEFAULT_REQUIREMENTS

    override fun onDownloadChanged(downloadManager: DownloadManager, download: Download, e1: Exception?) {
        //ignore
    }

    override fun onIdle(downloadManager: DownloadManager) {
        //ignore
    }

    override fun onDownloadRemoved(downloadManager: DownloadManager, download: Download) {
        //ignore
    }

    /**
     * The caller's listener is added on every call, but only the first call creates the scheduler,
     * using its context and the default requirements since no scheduler exists yet; later calls
     * return that instance.
     */
    override fun schedule(context: Context, requirementsWatcherListener: RequirementsWatcher.Listener): GuardedScheduler {
        watcherLock.withLock {
            watcherListeners.add(requirementsWatcherListener)
            return requirementsWatcher ?: GuardedScheduler(context, listener, requirements).also {
                requirementsWatcher = it
            }
        }
    }

    private fun notifyRequirementsChanged(requirementsWatcher: RequirementsWatcher, flags: Int) {
        // Listeners are copied under the lock and called outside it, so a callback that registers
        // another listener does not break the iteration.
        watcherLock.withLock { watcherListeners.toList() }.forEach { it.onRequirementsStateChanged(requirementsWatcher, flags) }
        downloadService?.onRequirementsStateChanged(requirementsWatcher, flags)
    }

    // Requests without stream keys fall back to the first period, group and track
    private fun keyForRequest(content: OfflineContent, request: DownloadRequest): String {
        // Example: a request with no stream keys gets the content path followed by 0:0:0.
        val streamKey = request.streamKeys.firstOrNull() ?: StreamKey(0, 0, 0)
        return OfflineUtils.streamContentKey(streamKey, content)
    }

    override fun cancel(requirements: Requirements, context: Context) {
        with(watcherLock) {
            withLock {
                // A null scheduler never equals the given requirements, so the first call always
                // creates one; equal requirements keep the running scheduler.
                if (requirements != this@DownloadManagerHub.requirementsWatcher?.requirements) {
                    // The old scheduler is stopped before replacement, then
                    // restartRequirementsWatcher is called on every manager.
                    this@DownloadManagerHub.requirementsWatcher?.stop()
                    val appContext = context.applicationContext
                    this@DownloadManagerHub.requirementsWatcher =
                        GuardedScheduler(appContext, listener, requirements)
                    synchronized(managersByFolder) {
                        managersByFolder.values.forEach {
                            it.restartRequirementsWatcher()
                        }
                    }
                }
                val maxDownloads = OfflineContentManager.offlineConfig.maxSimultaneousSegmentDownloads
                // Order matters because a maximum below the core size is rejected: shrinking 4 to
                // 2 lowers the core first, while growing 2 to 4 skips this and raises the maximum
                // before the core.
                if (maxDownloads < downloadExecutor.corePoolSize) downloadExecutor.corePoolSize = maxDownloads
                downloadExecutor.maximumPoolSize = maxDownloads
                downloadExecutor.corePoolSize = maxDownloads
            }
        }
    }

    /**
     * One listener instance shared by every scheduler this object creates; it is only read inside
     * methods called after initialization.
     */
    private val listener =
        RequirementsWatcher.Listener { watcher, state -> notifyRequirementsChanged(watcher, state) }
}
