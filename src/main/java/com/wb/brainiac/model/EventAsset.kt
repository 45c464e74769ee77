/*
 * Holds two optional numeric ids that Moshi maps from the JSON keys of the same names. It also
 * writes them to and reads them from an Android Parcel by hand, always in one fixed order.
 */
package com.wb.brainiac.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class EventAsset(
    @Json(name = "eventAssetId")
    val eventAssetId: Long? = null,
    @Json(name = "assetId")
    val assetId: Long? = null,
) : Parcelable {
    // Each nullable value is preceded by a presence flag (0 = null, 1 = present)
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong()
    )

    /**
     * Writes the fields in the same order the Parcel constructor reads them. A Parcel stores no
     * field names, so swapping the two blocks would load eventAssetId into assetId on the way
     * back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (eventAssetId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(eventAssetId)
        }
        if (assetId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(assetId)
        }
    }

    /**
     * Zero tells Android that no file descriptors are carried.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this object by the name CREATOR when it rebuilds an EventAsset. newArray
     * returns slots that are null until filled.
     */
    companion object CREATOR : Parcelable.Creator<EventAsset> {
        override fun createFromParcel(parcel: Parcel): EventAsset {
            return EventAsset(parcel)
        }

        override fun newArray(size: Int): Array<EventAsset?> {
            return arrayOfNulls(size)
        }
    }

}
