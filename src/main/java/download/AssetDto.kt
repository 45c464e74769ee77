/*
 * Defines an immutable asset record that Android can pass between components as a Parcelable.
 * writeToParcel and CREATOR must keep the same field order, since the parcel carries values
 * without names.
 */
package download

import android.os.Parcel
import android.os.Parcelable

data class AssetDto(
        val assetId: Long,
        val titleId: Long,
        val title: String,
        val episode: String,
        val thumbUrl:String
) : Parcelable {

    override fun describeContents(): Int = 0
    /**
     * Writes two longs and then three strings; createFromParcel reads them back in exactly this
     * order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeLong(assetId)
        writeLong(titleId)
        writeString(title)
        writeString(episode)
        writeString(thumbUrl)
    }

    companion object {
        @JvmField
        final val CREATOR = object : Parcelable.Creator<AssetDto> {
            override fun createFromParcel(parcel: Parcel) = AssetDto(
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )
            // Supports Parcelable array creation, with slots starting as null.
            override fun newArray(size: Int) = arrayOfNulls<AssetDto>(size)
        }
    }
}
