package com.bitmovin.player.api.live

import android.os.Parcel
import android.os.Parcelable

/**
 * An entry for the synchronization configuration.
 *
 * @property source the source with which we are synchronizing
 * @property method the method used to synchronize
 */
public data class SynchronizationConfigEntry(public val source: String, public val method: LiveSynchronizationMethod) :
    Parcelable {

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<SynchronizationConfigEntry> =
            object : Parcelable.Creator<SynchronizationConfigEntry> {
                // Reads source, then the method name, matching writeToParcel. The !! relies on
                // source being non-null when written.
                override fun createFromParcel(parcel: Parcel): SynchronizationConfigEntry =
                    SynchronizationConfigEntry(
                        parcel.readString()!!,
                        LiveSynchronizationMethod.CREATOR.createFromParcel(parcel),
                    )

                override fun newArray(size: Int): Array<SynchronizationConfigEntry?> = arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(source)
        // Appends the method name as a second string, so each entry takes two consecutive strings
        // in the parcel.
        method.writeToParcel(parcel, flags)
    }
}
