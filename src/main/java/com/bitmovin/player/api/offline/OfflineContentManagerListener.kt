package com.bitmovin.player.api.offline

import com.bitmovin.player.api.deficiency.ErrorEvent
import com.bitmovin.player.api.offline.options.OfflineContentOptions
import com.bitmovin.player.api.source.SourceConfig

/**
 * Informs about the state of the content an [OfflineContentManager] manages.
 */
interface OfflineContentManagerListener {
    /** The selected downloads finished. */
    fun onCompleted(sourceItem: SourceConfig?, offlineOptions: OfflineContentOptions?)

    /** An error occurred. */
    fun onError(sourceItem: SourceConfig?, errorEvent: ErrorEvent?)

    /** The download progress changed; [progress] is in percent. */
    fun onProgress(sourceItem: SourceConfig?, progress: Float)

    /** The options asked for with [OfflineContentManager.getOptions] are available. */
    fun onOptionsAvailable(sourceItem: SourceConfig?, offlineOptions: OfflineContentOptions?)

    /** The DRM license was updated. */
    fun onDrmLicenseUpdated(sourceItem: SourceConfig?)

    /** The downloads were suspended. */
    fun onSuspended(sourceItem: SourceConfig?)

    /** The downloads were resumed. */
    fun onResumed(sourceItem: SourceConfig?)
}
