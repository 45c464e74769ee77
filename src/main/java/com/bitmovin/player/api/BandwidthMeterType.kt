package com.bitmovin.player.api

import android.os.Parcel
import android.os.Parcelable

/**
 * Defines what `ABR` bandwidth measuring strategy should be used.
 *
 * Bandwidth measuring is used by the `ABR` engine to track the bandwidth of a user over time and
 * be able to make informed decisions about which representation to choose for playback.
 */
sealed interface BandwidthMeterType : Parcelable {
    /**
     * `Default` bandwidth measuring strategy.
     *
     * @property bandwidthEstimateWeightLimit The weight limit of the data samples used to
     *                                        estimate network bandwidth.
     */
    data class Default(val bandwidthEstimateWeightLimit: Int = 2000) : BandwidthMeterType {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the single int; readers take exactly one int back, so fields cannot be added
         * without changing both sides.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(bandwidthEstimateWeightLimit)
        }

        companion object CREATOR : Parcelable.Creator<Default> {
            override fun createFromParcel(parcel: Parcel): Default {
                return Default(parcel.readInt())
            }

            override fun newArray(size: Int): Array<Default?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * `Experimental` bandwidth measuring strategy.
     *
     * @property bandwidthEstimationMode Determine how bandwidth will be estimated.
     * @property minBytesTransferred The minimum number of bytes a request needs to transfer to be valid for
     *                               bandwidth estimation.
     * @property usePreloadHintsForBandwidthEstimation Determine if preload hints should be used for
     *                                                 bandwidth estimation.
     */
    data class Experimental(
        val bandwidthEstimationMode: BandwidthEstimationMode = BandwidthEstimationMode.SlidingPercentile(),
        val minBytesTransferred: Long = 512 * 1024, // 0.5MB.
        val usePreloadHintsForBandwidthEstimation: Boolean = false
    ) : BandwidthMeterType {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Order is mode, byte limit, flag; createFromParcel reads in the same order.
         * writeParcelable records the concrete mode class, so either estimation mode is restored
         * as its own subtype.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(bandwidthEstimationMode, flags)
            dest.writeLong(minBytesTransferred)
            // Parcel has no boolean writer used here, so the flag is stored as 1 or 0. On reading,
            // any non-zero int becomes true.
            dest.writeInt(if (usePreloadHintsForBandwidthEstimation) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<Experimental> {
            /**
             * The class loader is passed so the nested mode class can be resolved. The non-null
             * assertion holds because a non-null mode is always written.
             */
            override fun createFromParcel(parcel: Parcel): Experimental {
                return Experimental(
                    parcel.readParcelable(Experimental::class.java.classLoader)!!,
                    parcel.readLong(),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Experimental?> {
                return arrayOfNulls(size)
            }
        }
    }
}
