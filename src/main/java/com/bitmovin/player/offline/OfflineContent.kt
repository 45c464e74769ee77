/*
 * Bundles a source config, a root folder path, a content id and an optional resource-identifier
 * callback into one Parcelable value. writeToParcel writes the four fields in a fixed order, and
 * CREATOR reads them back in that same order, so the two must always change together. create is a
 * shortcut that leaves the callback null.
 */
package com.bitmovin.player.offline

import android.os.Parcel
import android.os.Parcelable
import com.bitmovin.player.api.offline.ResourceIdentifierCallback
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.util.ParcelableObjectCreator

/**
 * A source stored for offline playback: its config, and the folder its files are kept in
 * ([rootFolder]/[contentID], see OfflineFiles). It travels as the data of its download request.
 */
data class OfflineContent(
    val sourceConfig: SourceConfig,
    val rootFolder: String,
    val contentID: String,
    val resourceIdentifierCallback: ResourceIdentifierCallback? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The read order in createFromParcel mirrors these writes; if only one side is reordered,
        // the two strings and the config land in the wrong fields.
        parcel.writeParcelable(sourceConfig, flags)
        parcel.writeString(rootFolder)
        parcel.writeString(contentID)
        // The nullable callback is written through ParcelableObjectCreator, and
        // ParcelableObjectCreator.create reads it back on the other side.
        ParcelableObjectCreator.write(resourceIdentifierCallback, parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * The parameter order differs from the constructor: id becomes contentID and
         * contentBasePath becomes rootFolder, and the callback stays null.
         */
        fun create(id: String, contentBasePath: String, sourceConfig: SourceConfig) =
            OfflineContent(sourceConfig, contentBasePath, id)

        @JvmField
        val CREATOR: Parcelable.Creator<OfflineContent> = object : Parcelable.Creator<OfflineContent> {
            // The non-null assertions throw if the parcel yields null for the config or for either
            // string.
            override fun createFromParcel(parcel: Parcel) = OfflineContent(
                parcel.readParcelable(SourceConfig::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readString()!!,
                ParcelableObjectCreator.create(parcel) as ResourceIdentifierCallback?,
            )

            override fun newArray(size: Int): Array<OfflineContent?> = arrayOfNulls(size)
        }
    }
}
