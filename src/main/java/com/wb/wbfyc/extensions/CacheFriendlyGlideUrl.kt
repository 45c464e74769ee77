/*
 * A Glide URL whose cache key is a caller-supplied id instead of the address, and which can be
 * written to a Parcel. writeToParcel writes url then id, and CREATOR reads them back in that
 * order, so both must stay in step.
 */
package com.wb.wbfyc.extensions

import com.bumptech.glide.load.model.GlideUrl

import android.os.Parcel
import android.os.Parcelable

class CacheFriendlyGlideUrl(private val url: String, private val id: String)
    : GlideUrl(url), Parcelable {
    override fun getCacheKey(): String = id

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(id)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CacheFriendlyGlideUrl> {
            override fun createFromParcel(parcel: Parcel) = CacheFriendlyGlideUrl(parcel.readString()!!, parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<CacheFriendlyGlideUrl>(size)
        }
    }
}
