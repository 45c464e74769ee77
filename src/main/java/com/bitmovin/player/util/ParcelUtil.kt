/*
 * Converts Parcelable objects to raw bytes and back through pooled Parcel instances.
 */
package com.bitmovin.player.util

import android.os.Parcel
import android.os.Parcelable

object ParcelUtil {
    @JvmStatic
    fun marshall(parcelable: Parcelable): ByteArray {
        val parcel = Parcel.obtain().apply {
            parcelable.writeToParcel(this, 0)
        }
        // The byte array is taken before the parcel is recycled back into the pool.
        return parcel.marshall().also { parcel.recycle() }
    }

    @JvmStatic
    fun unmarshall(data: ByteArray): Parcel {
        return Parcel.obtain().apply {
            unmarshall(data, 0, data.size)
            // Rewinds to the start so the next read sees the first marshalled value; the caller
            // owns and must recycle the returned parcel.
            setDataPosition(0)
        }
    }

    @JvmStatic
    fun <T> unmarshall(data: ByteArray, creator: Parcelable.Creator<T>): T {
        val parcel = unmarshall(data)
        return creator.createFromParcel(parcel).also { parcel.recycle() }
    }
}
