/*
 * Holds one licensing setting, a delay that defaults to 0, and parcels it as a single int.
 */
package com.bitmovin.player.api

import android.os.Parcel
import android.os.Parcelable

data class LicensingConfig(
    var delay: Int = 0
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(delay)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LicensingConfig> = object : Parcelable.Creator<LicensingConfig> {
            // Reads back the one int that writeToParcel wrote, so the two must stay in step if
            // fields are added.
            override fun createFromParcel(source: Parcel): LicensingConfig = LicensingConfig(source.readInt())
            override fun newArray(size: Int): Array<LicensingConfig?> = arrayOfNulls(size)
        }
    }
}
