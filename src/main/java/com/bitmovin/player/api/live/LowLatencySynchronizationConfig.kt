package com.bitmovin.player.api.live

import android.os.Parcel
import android.os.Parcelable

/**
 * LowLatencySynchronizationConfig is a class containing a configuration for a low-latency synchronization algorithm.
 *
 * @property playbackRateThreshold threshold for triggering change in the playback rate
 * instead of seeking when latency below target latency.
 * Measured in seconds, subtracted from [LowLatencyConfig.targetLatency].
 * @property seekThreshold threshold for seeking when latency deviates away from the target latency.
 * Measured in seconds, added to [LowLatencyConfig.targetLatency].
 * @property playbackRate the playback rate to apply while synchronizing to target latency
 */
public data class LowLatencySynchronizationConfig(
    public var playbackRateThreshold: Double = DEFAULT_PLAYBACK_RATE_THRESHOLD, // in secs
    public var seekThreshold: Double = DEFAULT_SEEK_THRESHOLD, // in secs
    public var playbackRate: Float,
) : Parcelable {
    public companion object {
        /**
         * Subtracted from targetLatency: with the default 3.0 s target, the rate change applies
         * below 2.0 s of latency.
         */
        public const val DEFAULT_PLAYBACK_RATE_THRESHOLD: Double = 1.0
        /**
         * Added to targetLatency: with the default 3.0 s target, seeking applies above 7.0 s of
         * latency.
         */
        public const val DEFAULT_SEEK_THRESHOLD: Double = 4.0
        /**
         * Above 1 speeds playback up, so latency shrinks toward the target.
         */
        public const val DEFAULT_PLAYBACK_RATE_CATCHUP: Float = 1.2f
        /**
         * Below 1 slows playback, so latency grows toward the target.
         */
        public const val DEFAULT_PLAYBACK_RATE_FALLBACK: Float = 0.95f

        @JvmField
        public val CREATOR: Parcelable.Creator<LowLatencySynchronizationConfig> =
            object : Parcelable.Creator<LowLatencySynchronizationConfig> {
                // The two doubles are read positionally: playbackRateThreshold first, then
                // seekThreshold, then the float rate.
                override fun createFromParcel(
                    parcel: Parcel,
                ): LowLatencySynchronizationConfig =
                    LowLatencySynchronizationConfig(
                        parcel.readDouble(),
                        parcel.readDouble(),
                        parcel.readFloat(),
                    )

                override fun newArray(size: Int): Array<LowLatencySynchronizationConfig?> = arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(playbackRateThreshold)
        parcel.writeDouble(seekThreshold)
        parcel.writeFloat(playbackRate)
    }
}
