package com.bitmovin.player.api.live

import android.os.Parcel
import android.os.Parcelable

/**
 * LowLatencyConfig contains configuration for low latency mode.
 *
 * @property targetLatency target latency that the algorithm tries to achieve, in seconds
 * @property catchupConfig a config object containing the catch up mode configuration
 * @property fallbackConfig a config object containing the fallback mode configuration
 * @see LowLatencySynchronizationConfig
 **/
public data class LowLatencyConfig(
    public var targetLatency: Double = 3.0, // in secs
    public var catchupConfig: LowLatencySynchronizationConfig = LowLatencySynchronizationConfig(
        playbackRate = LowLatencySynchronizationConfig.DEFAULT_PLAYBACK_RATE_CATCHUP,
    ),
    public var fallbackConfig: LowLatencySynchronizationConfig = LowLatencySynchronizationConfig(
        playbackRate = LowLatencySynchronizationConfig.DEFAULT_PLAYBACK_RATE_FALLBACK,
    ),
) : Parcelable {
    /**
     * Creates a config with the given target latency and the default catch up and fallback configurations.
     */
    public constructor(targetLatency: Double) : this(
        targetLatency,
        LowLatencySynchronizationConfig(
            playbackRate = LowLatencySynchronizationConfig.DEFAULT_PLAYBACK_RATE_CATCHUP,
        ),
    )

    /**
     * The one-argument constructor uses default thresholds for both configs, with the catch-up and
     * fallback rates from LowLatencySynchronizationConfig.
     */
    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<LowLatencyConfig> = object : Parcelable.Creator<LowLatencyConfig> {
            // Reads targetLatency, then the catch-up config, then the fallback config. Both nested
            // configs have the same layout, so swapping them on one side would go unnoticed.
            override fun createFromParcel(parcel: Parcel): LowLatencyConfig =
                LowLatencyConfig(
                    parcel.readDouble(),
                    LowLatencySynchronizationConfig.CREATOR.createFromParcel(parcel),
                    LowLatencySynchronizationConfig.CREATOR.createFromParcel(parcel),
                )

            override fun newArray(size: Int): Array<LowLatencyConfig?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Keep this order in step with createFromParcel. Each nested config writes two doubles and a
     * float.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(targetLatency)
        catchupConfig.writeToParcel(parcel, flags)
        fallbackConfig.writeToParcel(parcel, flags)
    }
}
