/*
 * Carries cast receiver settings so they can be passed between Android components as a Parcel, and
 * names RemoteControlConfigAdapter as its Gson adapter. writeToParcel writes the fields in a fixed
 * order, and CREATOR.createFromParcel reads them back in that same order, so the two must change
 * together. The custom map is written as a count followed by key/value string pairs.
 */
package com.bitmovin.player.api.casting

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.JsonAdapter

import com.bitmovin.player.json.RemoteControlConfigAdapter

import java.util.LinkedHashMap

/**
 * Holds configuration details for the Cast receiver application.
 *
 * @property receiverStylesheetUrl Url to CSS stylesheet which should be used on the cast device
 * @property customReceiverConfig Custom cast receiver parameters
 *
 * @property isCastEnabled Indicates if casting should be enabled, defaults to true
 */
@JsonAdapter(RemoteControlConfigAdapter::class)
data class RemoteControlConfig(
    var receiverStylesheetUrl: String? = null,
    var customReceiverConfig: Map<String, String> = mapOf(),
    var isCastEnabled: Boolean = true,
    var sendManifestRequestsWithCredentials: Boolean = false,
    var sendSegmentRequestsWithCredentials: Boolean = false,
    var sendDrmLicenseRequestsWithCredentials: Boolean = false,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(receiverStylesheetUrl)
        // The count goes first so the reader knows how many pairs follow; an empty map writes 0
        // and no pairs.
        out.writeInt(customReceiverConfig.size)
        for ((key, value) in customReceiverConfig) {
            out.writeString(key)
            out.writeString(value)
        }
        // Booleans are stored as ints, 1 for true and 0 for false; the reader treats any non-zero
        // value as true.
        out.writeInt(if (isCastEnabled) 1 else 0)
        out.writeInt(if (sendManifestRequestsWithCredentials) 1 else 0)
        out.writeInt(if (sendSegmentRequestsWithCredentials) 1 else 0)
        out.writeInt(if (sendDrmLicenseRequestsWithCredentials) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RemoteControlConfig> =
            object : Parcelable.Creator<RemoteControlConfig> {
                // Map entries are taken over as read from the parcel, without replacing nulls
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(source: Parcel): RemoteControlConfig {
                    val receiverStylesheetUrl = source.readString()
                    val customReceiverConfigSize = source.readInt()
                    // A LinkedHashMap sized to the written count keeps entries in the order they
                    // were written.
                    val customReceiverConfig = LinkedHashMap<String?, String?>(customReceiverConfigSize)
                    for (i in 0 until customReceiverConfigSize) {
                        // The key is read before the value, matching the writer; a repeated key
                        // overwrites the earlier value.
                        customReceiverConfig[source.readString()] = source.readString()
                    }
                    // These four reads must follow the order of the four writeInt calls in
                    // writeToParcel.
                    val isCastEnabled = source.readInt() != 0
                    val sendManifestRequestsWithCredentials = source.readInt() != 0
                    val sendSegmentRequestsWithCredentials = source.readInt() != 0
                    val didSendDrmLicenseRequestsWithCredentials = source.readInt() != 0

                    return RemoteControlConfig(
                        receiverStylesheetUrl,
                        customReceiverConfig as Map<String, String>,
                        isCastEnabled,
                        sendManifestRequestsWithCredentials,
                        sendSegmentRequestsWithCredentials,
                        didSendDrmLicenseRequestsWithCredentials,
                    )
                }

                // Parcelable.Creator requires this method; the returned array starts filled with
                // nulls.
                override fun newArray(size: Int) = arrayOfNulls<RemoteControlConfig>(size)
            }
    }
}
