package com.bitmovin.player.api.offline

import android.content.Context
import com.bitmovin.player.api.deficiency.exception.NoConnectionException
import com.bitmovin.player.api.offline.options.OfflineContentOptions
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.offline.service.BitmovinDownloadService
import com.bitmovin.player.offline.service.bindDownloadServiceClass
import com.bitmovin.player.offline.service.createOfflineContentManager
import com.bitmovin.player.offline.service.getOfflineConfig
import com.bitmovin.player.offline.service.reloadConfiguration

/**
 * Allows to download different sources.
 * Use [getOfflineContentManager] to instantiate an [OfflineContentManager].
 */
interface OfflineContentManager {

    companion object {

        /**
         * Factory method to instantiate an OfflineContentManager
         *
         * @param sourceConfig
         *        A data source configuration.
         * @param location
         *        The directory where the manifest files are saved.
         * @param id
         *        The manifest ID.
         * @param listener
         *        A [OfflineContentManagerListener] which informs about status changes.
         *        i.e. when metadata has been fetched (Manifest parsed + license retrieval finished),
         *        when processing has finished and an error occurred.
         * @param context
         *        Can be an application context.
         * @param resourceIdentifierCallback
         *        Allows identifying where a download piece of content is coming from. Useful for
         *        multiple credentials per origin. It can be null but in a multi-origin scenario
         *        this will fail.
         *
         * @return an [OfflineContentManager]
         */
        @JvmOverloads
        @JvmStatic
        fun getOfflineContentManager(
            sourceConfig: SourceConfig,
            location: String,
            id: String,
            listener: OfflineContentManagerListener,
            context: Context,
            resourceIdentifierCallback: ResourceIdentifierCallback? = null
        ): OfflineContentManager =
            createOfflineContentManager(
                sourceConfig = sourceConfig,
                location = location,
                id = id,
                listener = listener,
                context = context,
                identifierCallback = resourceIdentifierCallback
            )

        /**
         * Retrieve the current offline config object
         */
        @JvmStatic
        val offlineConfig: OfflineConfig
            get() = getOfflineConfig()

        /**
         * @param downloadServiceClass that should be controlled.
         */
        fun setDownloadServiceClass(downloadServiceClass: Class<out BitmovinDownloadService>) = bindDownloadServiceClass(
            downloadServiceClass
        )

        /**
         * Call this method when the offline config is changed so the services are restarted.
         *
         * @param context can be the app context.
         */
        fun setOfflineConfig(
            context: Context,
            offlineConfig: OfflineConfig
        ) = reloadConfiguration(context, offlineConfig)
    }

    /**
     * Only required for DRM protected content.
     * If DRM has not been initialized, it doesn't have any effect.
     * After a call to process(), you should call this method to be sure the necessary DRM license
     * will be fetched.
     * If DRM has not been initialized, it doesn't have any effect.
     *
     * The DRM license is downloaded and stored on the disk.
     */
    fun downloadLicense()

    /**
     * Starts to process the selected Media.
     * The selection of the data happens through [offlineContentOptions].
     *
     * @throws NoConnectionException when there is no internet.
     */
    @Throws(NoConnectionException::class)
    fun process(offlineContentOptions: OfflineContentOptions)

    /**
     * Immediately suspends the current download, which will be saved in the current status and that
     * can be resumed anytime with resume().
     */
    fun suspend()

    /**
     * Immediately resumes a download that was in the PAUSED state.
     */
    fun resume()

    /**
     * Fetches the available options for the Media.
     */
    fun getOptions()

    /**
     * The [OfflineSourceConfig] of the managed content.
     */
    val offlineSourceConfig: OfflineSourceConfig?

    /**
     * The storage used by the managed content.
     */
    val usedStorage: Long

    /**
     * Returns the remaining duration of an offline license and the used playback duration.
     * Can only be called after an offline license has been downloaded and the download
     * of the source has been finished or is in progress.
     *
     * @return an [DrmLicenseInformation] containing the remaining license duration and
     * used playback duration in seconds or null if seconds are not available
     */
    val remainingOfflineLicenseDuration: DrmLicenseInformation?

    /**
     * Deletes a source.
     * After a call to release() this method has no more effect.
     */
    fun deleteAll()

    /**
     * Deletes a DRM license.
     */
    fun releaseLicense()

    /**
     * Renews a DRM license.
     */
    fun renewOfflineLicense()

    /**
     * When the Offline Media has been fetched, the [OfflineContentManager] should be released.
     * It will save necessary media information.
     */
    fun release()
}
