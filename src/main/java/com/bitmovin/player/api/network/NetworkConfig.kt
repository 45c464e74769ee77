package com.bitmovin.player.api.network

import kotlinx.parcelize.Parceler

import android.os.Parcel
import android.os.Parcelable

/**
 * The network configuration.
 *
 * @property preprocessHttpRequestCallback Optional callback to customize the HTTP requests used to load media assets,
 *                                         e.g. to add an auth token etc. Set to `null` to perform no preprocessing.
 * @property preprocessHttpResponseCallback Optional callback to customize the HTTP responses, e.g. to change the
 *                                          response body of a subtitle file. Set to `null` to perform no
 *                                          postprocessing.
 */
public data class NetworkConfig(
    var preprocessHttpRequestCallback: PreprocessHttpRequestCallback? = null,

    var preprocessHttpResponseCallback: PreprocessHttpResponseCallback? = null,
) : Parcelable {

    override fun describeContents(): Int = 0
    /**
     * Delegates to the companion's write, which writes nothing.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(parcel, flags)
    }

    public companion object : Parceler<NetworkConfig> {
        // The callbacks are not parcelled.
        override fun NetworkConfig.write(parcel: Parcel, flags: Int) {
        }

        @JvmField
        public val CREATOR: Parcelable.Creator<NetworkConfig> = object : Parcelable.Creator<NetworkConfig> {
            override fun createFromParcel(parcel: Parcel): NetworkConfig {
                return create(parcel)
            }

            override fun newArray(size: Int): Array<NetworkConfig?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Nothing is read from the parcel, so a restored config always has both callbacks null.
         * They must be set again after unparcelling.
         */
        override fun create(parcel: Parcel): NetworkConfig {
            return NetworkConfig()
        }
    }

}
