package com.bitmovin.player.api

import android.os.Parcel
import android.os.Parcelable
import com.google.android.exoplayer2.upstream.cache.Cache

/**
 * A collection of additional config options.
 *
 * @property timeChangedInterval The time interval, in seconds, in which the time changed event is emitted.
 * @property bandwidthEstimateWeightLimit The WeightLimit for the weight for the DefaultBandwidthMeter
 *
 * @property languagePropertyNormalization controls the normalization of the language properties like dubFormat for audioTracks.
 *
 * @property localDynamicDashWindowUpdateInterval When a local DASH manifest has DVR enabled,
 * defines the interval in seconds by which to update in order to fake a sliding window effect.
 * If null, no sliding window effect is simulated and the complete window is available via seeking.
 *
 * @property devicesThatRequireSurfaceWorkaround A list of devices which will only work
 * when the Surface is re-attached after the Source is loaded, and not before.
 *
 * @property useFiletypeExtractorFallbackForHls Whether we should use the filetype extractor for some fmp4 hls segments
 *
 * @property useDrmSessionForClearPeriods Whether a DRM session is used for clear periods.
 *
 * @property exoPlayerCache The optional cache instance to be used by ExoPlayer.
 *
 */
data class TweaksConfig(
        var timeChangedInterval: Double = DEFAULT_TIME_CHANGED_EVENT_INTERVAL,
        var bandwidthEstimateWeightLimit: Int = DEFAULT_BANDWIDTH_ESTIMATE_WEIGHT_LIMIT,
        var languagePropertyNormalization: Boolean = true,
        var localDynamicDashWindowUpdateInterval: Double? = null,
        var useFiletypeExtractorFallbackForHls: Boolean = false,
        var useDrmSessionForClearPeriods: Boolean = false,
        var useDrmSessionForClearSources: Boolean = false,
        var shouldApplyTtmlRegionWorkaround: Boolean = true,
        var devicesThatRequireSurfaceWorkaround: List<DeviceDescription> = emptyList()
) : Parcelable {

    /**
     * This is declared outside the constructor, so it is never written to the parcel and comes
     * back null after a round trip. It also takes no part in equals, hashCode or copy.
     */
    @Transient
    var exoPlayerCache: Cache? = null

    override fun describeContents(): Int = 0
    /**
     * Fields must be written in exactly the order createFromParcel reads them. Booleans are
     * written as 1 or 0 and read back as "not 0".
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(timeChangedInterval)
        out.writeInt(bandwidthEstimateWeightLimit)
        out.writeInt(if (languagePropertyNormalization) 1 else 0)
        // The property is copied into a local val so that it can be smart-cast to a non-null
        // Double, since a var property may change between the null check and the read.
        val localDynamicDashWindowUpdateInterval = localDynamicDashWindowUpdateInterval
        // A leading 0 or 1 flag marks a null or present interval. The Double follows only when the
        // flag is 1.
        if (localDynamicDashWindowUpdateInterval == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            out.writeDouble(localDynamicDashWindowUpdateInterval)
        }
        out.writeInt(if (useFiletypeExtractorFallbackForHls) 1 else 0)
        out.writeInt(if (useDrmSessionForClearPeriods) 1 else 0)
        out.writeInt(if (useDrmSessionForClearSources) 1 else 0)
        out.writeInt(if (shouldApplyTtmlRegionWorkaround) 1 else 0)

        // The count goes first so the reader can build a list of that length.
        out.writeInt(devicesThatRequireSurfaceWorkaround.size)
        devicesThatRequireSurfaceWorkaround.forEach { out.writeParcelable(it, flags) }
    }

    companion object {
        /**
         * 0.2 seconds means one time changed event every 200 ms.
         */
        const val DEFAULT_TIME_CHANGED_EVENT_INTERVAL = 0.2
        const val DEFAULT_BANDWIDTH_ESTIMATE_WEIGHT_LIMIT = 2000

        @JvmField
        val CREATOR: Parcelable.Creator<TweaksConfig> = object : Parcelable.Creator<TweaksConfig> {
            // The list is built from nullable reads and then cast to a non-null element type.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel) = TweaksConfig(
                    timeChangedInterval = parcel.readDouble(),
                    bandwidthEstimateWeightLimit = parcel.readInt(),
                    languagePropertyNormalization = parcel.readInt() != 0,
                    localDynamicDashWindowUpdateInterval = if (parcel.readInt() == 0) null else parcel.readDouble(),
                    useFiletypeExtractorFallbackForHls = parcel.readInt() != 0,
                    useDrmSessionForClearPeriods = parcel.readInt() != 0,
                    useDrmSessionForClearSources = parcel.readInt() != 0,
                    shouldApplyTtmlRegionWorkaround = parcel.readInt() != 0,
                    devicesThatRequireSurfaceWorkaround = List(parcel.readInt()) {
                        parcel.readParcelable<DeviceDescription>(TweaksConfig::class.java.classLoader)
                    } as List<DeviceDescription>)

            override fun newArray(size: Int): Array<TweaksConfig?> = arrayOfNulls(size)
        }
    }
}
