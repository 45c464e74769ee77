package com.bitmovin.player.util

import android.os.Parcel
import android.os.Parcelable

// Reads and writes values as Parcelables, using this class's class loader to read them back
internal object ParcelableObjectCreator : kotlinx.parcelize.Parceler<Any?> {
    override fun create(parcel: Parcel): Any? {
        return parcel.readParcelable<Parcelable>(ParcelableObjectCreator::class.java.classLoader)
    }

    override fun Any?.write(parcel: Parcel, flags: Int) {
        // Values that are not Parcelable are written as null, so create reads them back as null.
        parcel.writeParcelable(this as? Parcelable, flags)
    }

    /**
     * Writes [value] the way [create] reads it back.
     */
    @JvmName("writeValue")
    fun write(value: Any?, parcel: Parcel, flags: Int) = value.write(parcel, flags)
}
