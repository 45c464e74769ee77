package com.bitmovin.player.api.live

import android.os.Parcel
import android.os.Parcelable

/**
 * A class containing a configuration for live streams.
 *
 * @property lowLatencyConfig a config class for low latency sync mode, null if not low latency
 * @property synchronization an array of sync configurations
 * @property liveEdgeOffset the offset of playback from the live edge. Use a negative value to use
 * the default value
 * @property minTimeShiftBufferDepth the minimal time shift buffer depth, [DEFAULT_MIN_TIME_SHIFT_BUFFER_DEPTH] by default
 */
public data class LiveConfig(
    public var lowLatencyConfig: LowLatencyConfig? = null,
    public var synchronization: List<SynchronizationConfigEntry> = listOf(),
    public var liveEdgeOffset: Double = -1.0,
    public var minTimeShiftBufferDepth: Double = DEFAULT_MIN_TIME_SHIFT_BUFFER_DEPTH,
) : Parcelable {
    public companion object {
        public const val DEFAULT_MIN_TIME_SHIFT_BUFFER_DEPTH: Double = -40.0

        @JvmField
        public val CREATOR: Parcelable.Creator<LiveConfig> = object : Parcelable.Creator<LiveConfig> {
            // Reads in the exact order writeToParcel writes: presence flag, optional low latency
            // config, entry count, entries, then liveEdgeOffset and minTimeShiftBufferDepth. The
            // parcel has no field tags, so a mismatch silently shifts every later value.
            override fun createFromParcel(parcel: Parcel): LiveConfig =
                LiveConfig(
                    if (parcel.readInt() == 0) null else LowLatencyConfig.CREATOR.createFromParcel(parcel),
                    MutableList(parcel.readInt()) { SynchronizationConfigEntry.CREATOR.createFromParcel(parcel) },
                    parcel.readDouble(),
                    parcel.readDouble(),
                )

            override fun newArray(size: Int): Array<LiveConfig?> = arrayOfNulls(size)
        }
    }

    /**
     * Adds a synchronization entry for the given source using the given method.
     *
     * @param source the source of sync in order to define to who we are synced
     * @param method the method to use for syncing
     * @return [SynchronizationConfigEntry] for the added source
     * @see LiveSynchronizationMethod
     * @see SynchronizationConfigEntry
     */
    public fun addSynchronizationEntry(source: String, method: LiveSynchronizationMethod): SynchronizationConfigEntry =
        SynchronizationConfigEntry(source, method).also {
            // Builds a new list instead of mutating the current one. Duplicate entries are kept.
            synchronization = synchronization + it
        }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // 0 means null and nothing follows; 1 means the low latency fields come next.
        parcel.writeInt(if (lowLatencyConfig == null) 0 else 1)
        lowLatencyConfig?.writeToParcel(parcel, flags)
        // The count comes first so the reader knows how many entries to build; an empty list
        // writes just 0.
        parcel.writeInt(synchronization.size)
        synchronization.onEach { query ->
            query.writeToParcel(parcel, flags)
        }
        parcel.writeDouble(liveEdgeOffset)
        parcel.writeDouble(minTimeShiftBufferDepth)
    }
}
