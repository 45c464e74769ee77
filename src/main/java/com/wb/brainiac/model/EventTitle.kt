/*
 * Models an event title that Moshi reads from JSON and Android can pass between components as a
 * Parcelable. Moshi skips the four @Transient properties (eventStyle, title, nominations,
 * isFavorite), but they still travel in the parcel. writeToParcel and the nested Creator are a
 * pair: they must handle the same values in the same order, with a 0/1 flag before each nullable
 * value.
 */
package com.wb.brainiac.model

import android.os.Parcel
import android.os.Parcelable
import com.wb.brainiac.model.common.UsageType
import java.util.ArrayList
import java.util.Date
import com.squareup.moshi.Json

/**
 * Every parameter has a default, so an absent key or argument gives false, UsageType.DEFAULT or
 * null; data-class equality also compares the transient properties.
 */
data class EventTitle(
        @field:Json(name = "backgroundOverride")
        val backgroundOverride: Boolean = false,

        @field:Json(name = "synopsisOverride")
        val synopsisOverride: Boolean = false,

        @field:Json(name = "thumbnailOverride")
        val thumbnailOverride: Boolean = false,

        @field:Json(name = "synopsisUsageType")
        val synopsisUsageType: UsageType = UsageType.DEFAULT,

        @field:Json(name = "displayOrder")
        val displayOrder: Int? = null,

        @field:Json(name = "eventTitleId")
        val eventTitleId: Long? = null,

        @field:Json(name = "titleId")
        val titleId: Long? = null,

        @field:Json(name = "createdDate")
        val createdDate: Date? = null,

        @Transient
        var eventStyle: EventStyle? = null,

        @Transient
        var title: Title? = null,

        @Transient
        var nominations: MutableList<EventNomination>? = null,

        @Transient
        var isFavorite: Boolean = false
        ) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Booleans are written as 1 or 0, and the reader treats any nonzero int as true.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (backgroundOverride) 1 else 0)
        dest.writeInt(if (synopsisOverride) 1 else 0)
        dest.writeInt(if (thumbnailOverride) 1 else 0)
        // The enum is stored by name, so the reader's valueOf needs a UsageType constant with the
        // same name or it throws.
        dest.writeString(synopsisUsageType.name)
        // Each nullable number is preceded by a presence flag. A displayOrder of 3 writes 1 then
        // 3, while null writes only 0.
        if (displayOrder == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(displayOrder)
        }
        if (eventTitleId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(eventTitleId)
        }
        if (titleId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(titleId)
        }
        // writeSerializable accepts null itself, so no presence flag is written for the date.
        dest.writeSerializable(createdDate)
        if (eventStyle == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            eventStyle?.writeToParcel(dest, flags)
        }
        if (title == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            title?.writeToParcel(dest, flags)
        }
        // The layout is flag, count, then each nomination in list order. For example, two
        // nominations write 1, then 2, then two nomination records.
        if (nominations == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(nominations?.size ?: 0)
            nominations?.forEach { nom -> nom.writeToParcel(dest, flags) }
        }
        dest.writeInt(if (isFavorite) 1 else 0)
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; reordering either side
     * shifts every later read.
     */
    class Creator : Parcelable.Creator<EventTitle> {
        override fun createFromParcel(parcel: Parcel): EventTitle {
            val backgroundOverride = parcel.readInt() != 0
            val synopsisOverride = parcel.readInt() != 0
            val thumbnailOverride = parcel.readInt() != 0
            val synopsisUsageType = UsageType.valueOf(parcel.readString()!!)
            val displayOrder = if (parcel.readInt() == 0) null else parcel.readInt()
            val eventTitleId = if (parcel.readInt() == 0) null else parcel.readLong()
            val titleId = if (parcel.readInt() == 0) null else parcel.readLong()
            val createdDate = parcel.readSerializable() as Date?
            val eventStyle = if (parcel.readInt() == 0) null else EventStyle.CREATOR.createFromParcel(parcel)
            val title = if (parcel.readInt() == 0) null else Title.CREATOR.createFromParcel(parcel)
            // Reads the count and then that many nominations, so a count of 0 gives an empty list,
            // not null.
            val nominations = if (parcel.readInt() == 0) null else {
                val nominationSize = parcel.readInt()
                val nomintionList = ArrayList<EventNomination>(nominationSize)
                for (index in 0 until nominationSize) {
                    nomintionList.add(EventNomination.CREATOR.createFromParcel(parcel))
                }
                nomintionList
            }
            val isFavorite = parcel.readInt() != 0
            return EventTitle(
                    backgroundOverride,
                    synopsisOverride,
                    thumbnailOverride,
                    synopsisUsageType,
                    displayOrder,
                    eventTitleId,
                    titleId,
                    createdDate,
                    eventStyle,
                    title,
                    nominations,
                    isFavorite)
        }

        /**
         * Returns an array whose slots are all null, for the platform to fill.
         */
        override fun newArray(size: Int): Array<EventTitle?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventTitle> = Creator()
    }
}
