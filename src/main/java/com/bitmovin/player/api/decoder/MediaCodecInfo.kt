/*
 * Describes one codec by name and a software flag. It is parcelled as a string followed by an int,
 * and read back in that order.
 */
package com.bitmovin.player.api.decoder

import android.os.Parcel
import android.os.Parcelable

data class MediaCodecInfo(
    val name: String,
    val isSoftware: Boolean
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        // Written as 1 or 0. Reading treats any nonzero int as true.
        dest.writeInt(if (isSoftware) { 1 } else { 0 })
    }

    companion object CREATOR : Parcelable.Creator<MediaCodecInfo> {
        override fun createFromParcel(parcel: Parcel) = MediaCodecInfo(
            parcel.readString()!!,
            parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<MediaCodecInfo?>(size)
    }
}
