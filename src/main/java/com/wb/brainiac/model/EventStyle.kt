/*
 * Carries the visual styling of an event, parsed from JSON by Moshi and passed between components
 * as a Parcel. It holds background image, video and title treatment URLs, a synopsis, a thumbnail
 * and two colour strings. writeToParcel emits the fields in declaration order. It prefixes each
 * nested ImageUrl or VideoUrl with a flag and hands its body to that class's own writeToParcel.
 * The constructor reads them back in the same sequence through parcelableCreator. Any change to
 * field order, or to the nested classes' parcel layout, must be made on both sides.
 */
package com.wb.brainiac.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.wb.brainiac.model.common.ImageUrl
import com.wb.brainiac.model.common.VideoUrl

import com.squareup.moshi.Json

data class EventStyle(
    @Json(name = "appBackgroundImageUrl")
    val appBackgroundImageUrl: ImageUrl? = null,
    @Json(name = "appBackgroundVideoUrl")
    val appBackgroundVideoUrl: VideoUrl? = null,
    @Json(name = "appBackgroundTitleTreatmentUrl")
    val appBackgroundTitleTreatmentUrl: ImageUrl? = null,
    @Json(name = "synopsis")
    val synopsis: String? = null,
    @Json(name = "thumbnailImageUrl")
    val thumbnailImageUrl: ImageUrl? = null,
    @Json(name = "appBackgroundColor")
    val appBackgroundColor: String? = null,
    @Json(name = "appTextColor")
    val appTextColor: String? = null
) : Parcelable {
    // Each nested parcelable is preceded by a presence flag (0 = null, 1 = present)
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcelableCreator<ImageUrl>().createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcelableCreator<VideoUrl>().createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcelableCreator<ImageUrl>().createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcelableCreator<ImageUrl>().createFromParcel(parcel),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Each run block uses the parcel as its receiver, so writeInt and the nested write go to the
     * same parcel. flags is passed through unchanged.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            if (appBackgroundImageUrl == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // appBackgroundImageUrl is a val of this class, so after the null check it is
                // smart-cast to non-null and needs no !!.
                appBackgroundImageUrl.writeToParcel(this, flags)
            }
        }
        parcel.run {
            if (appBackgroundVideoUrl == null) {
                writeInt(0)
            } else {
                writeInt(1)
                appBackgroundVideoUrl.writeToParcel(this, flags)
            }
        }
        parcel.run {
            if (appBackgroundTitleTreatmentUrl == null) {
                writeInt(0)
            } else {
                writeInt(1)
                appBackgroundTitleTreatmentUrl.writeToParcel(this, flags)
            }
        }
        // The synopsis sits between the third and fourth flagged URLs. The reader must therefore
        // take a string here before reading the thumbnail's flag.
        parcel.writeString(synopsis)
        parcel.run {
            if (thumbnailImageUrl == null) {
                writeInt(0)
            } else {
                writeInt(1)
                thumbnailImageUrl.writeToParcel(this, flags)
            }
        }
        // Both colours are kept as raw strings; nothing here parses or checks their format.
        parcel.writeString(appBackgroundColor)
        parcel.writeString(appTextColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android rebuilds an EventStyle from a Parcel through this object, found by the name CREATOR.
     * newArray returns slots that are null until filled.
     */
    companion object CREATOR : Parcelable.Creator<EventStyle> {
        override fun createFromParcel(parcel: Parcel): EventStyle {
            return EventStyle(parcel)
        }

        override fun newArray(size: Int): Array<EventStyle?> {
            return arrayOfNulls(size)
        }
    }
}
