/*
 * Parcels the single synchronization method by its constant name, so createFromParcel must read
 * back exactly the string that writeToParcel wrote.
 */
package com.bitmovin.player.api.live

import android.os.Parcel
import android.os.Parcelable

/**
 * Defines the method for device time synchronization.
 */
public enum class LiveSynchronizationMethod : Parcelable {
    /**
     * Synchronization with the Network Time Protocol
     */
    Ntp;

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<LiveSynchronizationMethod> =
            object : Parcelable.Creator<LiveSynchronizationMethod> {
                override fun createFromParcel(parcel: Parcel): LiveSynchronizationMethod {
                    // A null string fails the non-null assertion, and a name with no matching
                    // constant makes valueOf throw IllegalArgumentException.
                    return valueOf(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<LiveSynchronizationMethod?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Storing the name ties parcels to constant names, not declaration order.
        parcel.writeString(name)
    }
}
