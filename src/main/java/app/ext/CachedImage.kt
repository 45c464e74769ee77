/*
 * Wraps an image url and id in an a3.g_2 whose e() returns the id, and makes it Parcelable so it
 * can be carried in Bundles and Intents.
 */
package app.ext

import android.os.Parcel
import android.os.Parcelable

/**
 * An image request for a url that carries the image's id, and is Parcelable.
 */
class CachedImage(private val url: String, private val id: String) : a3.g_2(url), Parcelable {

    override fun e(): String = id

    override fun describeContents(): Int = 0

    /**
     * Writes the url first and then the id; CREATOR must read them back in this same order, or the
     * two values swap.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
        out.writeString(id)
    }

    companion object {
        @JvmField val CREATOR : Parcelable.Creator<CachedImage> = object : Parcelable.Creator<CachedImage> {
            override fun createFromParcel(parcel: Parcel) : CachedImage = CachedImage(parcel.readString(), parcel.readString())
            override fun newArray(size: Int): Array<CachedImage?> = arrayOfNulls(size)
        }
    }
}
