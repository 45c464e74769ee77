/*
 * Describes a device either by model name or by device name, and each subclass parcels only its
 * name string. The parcel carries no marker of which subclass wrote it, so a reader must use the
 * CREATOR of the same subclass. Data-class equality also checks the type, so a ModelName and a
 * DeviceName with the same text are not equal.
 */
package com.bitmovin.player.api

import android.os.Parcel
import android.os.Parcelable

sealed class DeviceDescription : Parcelable {
    data class ModelName(val name: String) : DeviceDescription() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ModelName> = object : Parcelable.Creator<ModelName> {
                // The !! throws if the parcel holds null at this position; writeToParcel writes
                // the non-null name field.
                override fun createFromParcel(source: Parcel) = ModelName(source.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<ModelName>(size)
            }
        }
    }

    data class DeviceName(val name: String) : DeviceDescription() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DeviceName> = object : Parcelable.Creator<DeviceName> {
                override fun createFromParcel(source: Parcel) = DeviceName(source.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<DeviceName>(size)
            }
        }
    }
}
