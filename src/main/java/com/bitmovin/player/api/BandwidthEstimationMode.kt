package com.bitmovin.player.api

import android.os.Parcel
import android.os.Parcelable

/**
 * Defines a configuration for selecting a bandwidth estimation model.
 *
 * The bandwidth estimation mode is part of [BandwidthMeterType.Experimental].
 *
 * @see BandwidthMeterType
 */
sealed interface BandwidthEstimationMode : Parcelable {
    /**
     * `ExponentialWeightedAverage` will use an exponential weighted average algorithm
     * determined by a given smoothing factor.
     */
    data class ExponentialWeightedAverage(val smoothingFactor: Double = 0.9) : BandwidthEstimationMode {
        /**
         * Returns 0 because the parcel carries no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes only the smoothing factor; createFromParcel must read the same single double
         * back.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeDouble(smoothingFactor)
        }

        /**
         * Named CREATOR so the Android Parcelable runtime can find it on the class when restoring.
         */
        companion object CREATOR : Parcelable.Creator<ExponentialWeightedAverage> {
            override fun createFromParcel(parcel: Parcel): ExponentialWeightedAverage {
                return ExponentialWeightedAverage(parcel.readDouble())
            }

            override fun newArray(size: Int): Array<ExponentialWeightedAverage?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * `SlidingPercentile` will use a sliding percentile algorithm based on the last
     * [maxSampleCount] samples and the configured [percentile].
     */
    data class SlidingPercentile(
        val maxSampleCount: Int = 5,
        val percentile: Double = 0.7
    ) : BandwidthEstimationMode {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Field order is part of the format: int then double. Reading them in another order would
         * swap the values silently.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(maxSampleCount)
            dest.writeDouble(percentile)
        }

        companion object CREATOR : Parcelable.Creator<SlidingPercentile> {
            /**
             * Reads in the order writeToParcel wrote: maxSampleCount, then percentile.
             */
            override fun createFromParcel(parcel: Parcel): SlidingPercentile {
                return SlidingPercentile(parcel.readInt(), parcel.readDouble())
            }

            override fun newArray(size: Int): Array<SlidingPercentile?> {
                return arrayOfNulls(size)
            }
        }
    }
}
