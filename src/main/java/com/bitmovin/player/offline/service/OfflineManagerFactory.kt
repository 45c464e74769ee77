/*
 * Holds process-wide offline settings in top-level state and builds OfflineContentManager
 * instances. The download service class is shared by every manager: bindDownloadServiceClass fixes
 * it and rejects a different class, while ensureDownloadServiceClass falls back to
 * BitmovinDownloadService and stores it, so a later bind with another class fails.
 * createOfflineContentManager wires a DRM license manager and a download manager around one
 * OfflineContent, sharing one connectivity provider and one DefaultScopeProvider.
 * reloadConfiguration replaces the stored OfflineConfig and then tells the service to reload it.
 */
package com.bitmovin.player.offline.service

import android.content.Context
import com.bitmovin.player.api.offline.OfflineConfig
import com.bitmovin.player.api.offline.OfflineContentManager
import com.bitmovin.player.api.offline.OfflineContentManagerListener
import com.bitmovin.player.api.offline.ResourceIdentifierCallback
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.offline.OfflineContent
import com.bitmovin.player.util.DefaultScopeProvider
import com.bitmovin.player.util.ItemFactoryKt
import com.google.android.exoplayer2.util.Util

/**
 * Stays null until it is set, bound, or defaulted by ensureDownloadServiceClass.
 */
private var downloadServiceClass: Class<out BitmovinDownloadService>? = null
private val serviceClassLock = DefaultScopeProvider()
private var offlineConfig: OfflineConfig = OfflineConfig()

/**
 * Unlike bindDownloadServiceClass, this overwrites without any check, and null clears the binding.
 */
fun setDownloadServiceClass(serviceClass: Class<out BitmovinDownloadService>?) {
    downloadServiceClass = serviceClass
}

fun getDownloadServiceClass(): Class<out BitmovinDownloadService>? {
    return downloadServiceClass
}

fun getOfflineConfig(): OfflineConfig {
    return offlineConfig
}

fun ensureDownloadServiceClass(): Class<out BitmovinDownloadService> {
    return when {
        downloadServiceClass != null -> {
            downloadServiceClass!!
        }
        else -> {
            BitmovinDownloadService::class.java.also { serviceClass ->
                setDownloadServiceClass(serviceClass)
            }
        }
    }
}

/**
 * Binds the download service class, ensuring that all users of the offline functionality
 * use the same download service.
 * @param clazz the concrete service class
 * @throws IllegalArgumentException if a different download service class was already set.
 */
fun bindDownloadServiceClass(clazz: Class<out BitmovinDownloadService>) {
    // Binding the same class twice is accepted. For example, after ensureDownloadServiceClass has
    // stored BitmovinDownloadService, binding a subclass throws.
    require(downloadServiceClass == null || downloadServiceClass == clazz) {
        "Using different download services is not allowed." +
                " Already set to ${getDownloadServiceClass()?.simpleName}"
    }
    downloadServiceClass = clazz
}

fun createOfflineContentManager(
    sourceConfig: SourceConfig,
    location: String,
    id: String,
    listener: OfflineContentManagerListener,
    context: Context,
    identifierCallback: ResourceIdentifierCallback?
): OfflineContentManager {
    val offlineContent = OfflineContent(
        sourceConfig,
        location,
        id,
        identifierCallback
    )
    // One provider instance is shared by both managers.
    val hasNetworkConnectivity = NetworkConnectionStateProvider(context)
    val offlineDrmLicenseManager = DefaultOfflineDrmLicenseManager(
        offlineContent,
        listener,
        context,
        hasNetworkConnectivity,
        serviceClassLock
    )

    // The download manager asks the license manager for license information through this method
    // reference.
    val offlineDownloadManager = DefaultOfflineDownloadManager(
        offlineContent,
        listener,
        context,
        ensureDownloadServiceClass(),
        hasNetworkConnectivity,
        offlineDrmLicenseManager::queryLicenseInformation,
        serviceClassLock
    )
    return OfflineContentManagerImpl(offlineDrmLicenseManager, offlineDownloadManager)
}

fun reloadConfiguration(context: Context, offlineConfig: OfflineConfig) {
    // The fully qualified name is needed because the parameter shadows the top-level property.
    com.bitmovin.player.offline.service.offlineConfig = offlineConfig

    val intent =
        ItemFactoryKt.createItem().newIntent(context, ensureDownloadServiceClass()).apply {
            action = "com.bitmovin.player.downloadService.action.RELOAD_CONFIGURATION"
            putExtra("foreground", true)
        }

    // Util.startForegroundService uses startForegroundService on Android O and later, and plain
    // startService before that.
    Util.startForegroundService(context, intent)
}
