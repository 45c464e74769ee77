package com.bitmovin.player.api.buffer

import android.os.Parcel
import android.os.Parcelable

/**
 *  @param forwardDuration The forwardDuration represents the amount of time to be loaded into the buffer
 *  for a specific MediaType (video or audio).
 */
data class BufferMediaTypeConfig(
    var forwardDuration: Double = 50.0
) : Parcelable {

    /**
     * Writes exactly one double. BufferConfig writes this config inline and reads its thresholds
     * straight after, so adding fields here shifts them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(forwardDuration)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BufferMediaTypeConfig> {
        override fun createFromParcel(parcel: Parcel): BufferMediaTypeConfig {
            // Reads back the single double written above.
            return BufferMediaTypeConfig(parcel.readDouble())
        }

        override fun newArray(size: Int): Array<BufferMediaTypeConfig?> {
            return arrayOfNulls(size)
        }
    }
}
