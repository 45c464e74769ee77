package com.bitmovin.player.api

import android.os.Parcel
import android.os.Parcelable
import java.io.IOException
import java.io.Serializable

/**
 * Configuration for fall-back in case of a load error while fetching media data.
 */
interface LoadErrorFallbackConfig : Parcelable {
    /**
     * Data class used to configure the handler deciding on fall-backs when a load error occurs.
     *
     * @property callback A custom callback function that is invoked when a load error occurs.
     * It receives the occurred IOException as a parameter and should return true if a fall-back
     * should be triggered, or false otherwise.
     */
    data class Custom(
        val callback: (IOException) -> Boolean
    ) : LoadErrorFallbackConfig {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Parceling requires the callback object to be Serializable, or this cast throws
         * ClassCastException. Reading casts the object back without checking its type.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeSerializable(callback as Serializable)
        }

        companion object CREATOR : Parcelable.Creator<Custom> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): Custom {
                return Custom(parcel.readSerializable() as (IOException) -> Boolean)
            }

            override fun newArray(size: Int): Array<Custom?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Data class used to configure fall-backs based on HTTP status codes.
     *
     * @property statusCodes List of HTTP status codes that should trigger fall-back if received as result of a load.
     */
    data class HttpStatusCode(val statusCodes: List<Int>) : LoadErrorFallbackConfig {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Length-prefixed list. For example, [404, 503] is written as 2, 404, 503. An empty list
         * writes only 0.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(statusCodes.size)
            for (number in statusCodes) {
                dest.writeInt(number)
            }
        }

        companion object CREATOR : Parcelable.Creator<HttpStatusCode> {
            override fun createFromParcel(parcel: Parcel): HttpStatusCode {
                // The count read first decides how many ints follow. A count of 0 yields an empty
                // list.
                val size = parcel.readInt()
                val parcelScheme = MutableList(size) { parcel.readInt() }
                return HttpStatusCode(parcelScheme)
            }

            override fun newArray(size: Int): Array<HttpStatusCode?> {
                return arrayOfNulls(size)
            }
        }
    }
}
