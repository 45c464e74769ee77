/*
 * A SourceConfig for offline playback that adds a DRM id, a cache directory, an optional track
 * state file, a restrict-to-offline flag and an optional resource identifier callback.
 * fromSourceConfig builds one from a plain SourceConfig by passing url and type to the constructor
 * and then copying the other settings across. To parcel it, the base SourceConfig fields are
 * written first and then a nested OfflineSourceParcel holding the offline fields. Reading follows
 * the same order and rebuilds the object through fromSourceConfig. JSON conversion goes through
 * SourceConfigAdapter.
 */
package com.bitmovin.player.api.offline

import com.google.gson.annotations.JsonAdapter
import android.os.Parcel
import android.os.Parcelable
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.json.SourceConfigAdapter
import com.bitmovin.player.offline.OfflineSourceParcel
import com.bitmovin.player.util.support.ParcelableCreators
import java.io.File

/**
 * A [SourceConfig] for offline content.
 */
@JsonAdapter(SourceConfigAdapter::class)
open class OfflineSourceConfig
/**
 * Only url and type reach the base class here; fromSourceConfig copies the remaining SourceConfig
 * settings afterwards.
 */
internal constructor(
    url: String,
    type: SourceType,
    val drmId: ByteArray?,
    internal val cacheDirectory: File,
    internal val trackStateFile: File?,
    /**
     * If consumed offline, the source won't be allowed to use the DRM
     * server to get the License.
     */
    val isRestrictToOffline: Boolean,
    internal val resourceIdentifierCallback: ResourceIdentifierCallback? = null
) : SourceConfig(url, type) {

    // Named CREATOR so that Android's Parcelable mechanism finds it as the class's creator.
    companion object CREATOR : Parcelable.Creator<OfflineSourceConfig> {
        /**
         * Creates an offline source config based off the source config
         * It will maintain all the configurations from the original.
         */
        internal fun fromSourceConfig(
            sourceConfig: SourceConfig,
            cacheDirectory: File,
            drmId: ByteArray? = null,
            trackStateFile: File? = null,
            isRestrictToOffline: Boolean = false,
            resourceIdentifierCallback: ResourceIdentifierCallback? = null
        ): OfflineSourceConfig {
            val offlineConfig = OfflineSourceConfig(
                url = sourceConfig.url,
                type = sourceConfig.type,
                drmId = drmId,
                cacheDirectory = cacheDirectory,
                trackStateFile = trackStateFile,
                isRestrictToOffline = isRestrictToOffline,
                resourceIdentifierCallback = resourceIdentifierCallback
            )

            // Each setting is copied one at a time because the constructor takes only url and
            // type, so a SourceConfig setting missing from this list is lost on conversion and on
            // parceling.
            offlineConfig.title = sourceConfig.title
            offlineConfig.description = sourceConfig.description
            // A null poster source skips setPosterImage, so the new config keeps its own default
            // poster.
            sourceConfig.posterSource?.let {
                offlineConfig.setPosterImage(it)
            }
            offlineConfig.isPosterPersistent = sourceConfig.isPosterPersistent
            // Subtitle tracks are added one by one through addSubtitleTrack, in the source's
            // order.
            sourceConfig.subtitleTracks.forEach {
                offlineConfig.addSubtitleTrack(it)
            }
            offlineConfig.drmConfig = sourceConfig.drmConfig
            offlineConfig.thumbnailTrack = sourceConfig.thumbnailTrack
            offlineConfig.labelingConfig = sourceConfig.labelingConfig
            offlineConfig.vrConfig = sourceConfig.vrConfig
            offlineConfig.videoCodecPriority = sourceConfig.videoCodecPriority
            offlineConfig.audioCodecPriority = sourceConfig.audioCodecPriority

            return offlineConfig
        }

        /**
         * Reads in the same order that writeToParcel writes: first the base SourceConfig fields,
         * then the nested OfflineSourceParcel.
         */
        override fun createFromParcel(parcel: Parcel): OfflineSourceConfig {
            val sourceConfig = ParcelableCreators.sourceConfigCreator().createFromParcel(parcel)
            val offlineSourceParcel =
                parcel.readParcelable<OfflineSourceParcel>(OfflineSourceParcel::class.java.classLoader)!!
            // If the nested parcel is missing, the !! above throws a NullPointerException.
            // Otherwise its offline fields are combined with the base config through the same copy
            // path that fromSourceConfig uses.
            return fromSourceConfig(
                sourceConfig = sourceConfig,
                cacheDirectory = offlineSourceParcel.cacheDirectory,
                drmId = offlineSourceParcel.drmId,
                trackStateFile = offlineSourceParcel.trackStateFile,
                isRestrictToOffline = offlineSourceParcel.restrictToOffline,
                resourceIdentifierCallback = offlineSourceParcel.resourceIdentifierCallback
            )
        }

        /**
         * Required by Parcelable.Creator; returns an array of the requested size filled with
         * nulls.
         */
        override fun newArray(size: Int): Array<OfflineSourceConfig?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The base fields must come first, because createFromParcel reads them before the offline
        // part.
        super.writeToParcel(parcel, flags)

        // Bundles this object's offline-specific state into one nested parcelable.
        // createFromParcel reads it back to get cacheDirectory, drmId, trackStateFile,
        // restrictToOffline and resourceIdentifierCallback.
        val offlineSourceParcel = OfflineSourceParcel.create(this)

        parcel.writeParcelable(offlineSourceParcel, flags)
    }
}
