/*
 * Describes one nomination entry for display: its id, column, display order, display type and
 * display value. Moshi reads it from JSON, and it is passed between Android components as a
 * Parcel. The constructor and writeToParcel must keep the same layout: three flagged ints, then
 * two strings. Only displayValue is mutable, so it can change after parsing and is parcelled with
 * its current value.
 */
package com.wb.brainiac.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class EventNomination(
    @Json(name = "eventTitleNominationId")
    val eventTitleNominationId: Int?,
    @Json(name = "columnNumber")
    val columnNumber: Int?,
    @Json(name = "displayOrder")
    val displayOrder: Int?,
    @Json(name = "displayType")
    val displayType: String?,
    @Json(name = "displayValue")
    var displayValue: String?
) : Parcelable {
    // Each nullable number is preceded by a presence flag (0 = null, 1 = present)
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * For example, with columnNumber = 2 and the other two ints null, this writes 0, 1, 2, 0 and
     * then the two strings. The reader sees flag 1 and takes the next int as the column.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (eventTitleNominationId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(eventTitleNominationId)
        }
        if (columnNumber == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(columnNumber)
        }
        if (displayOrder == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(displayOrder)
        }
        // The strings need no flag, because writeString and readString carry null themselves.
        parcel.writeString(displayType)
        parcel.writeString(displayValue)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Looked up by the name CREATOR when Android unparcels an EventNomination. It delegates to the
     * Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<EventNomination> {
        override fun createFromParcel(parcel: Parcel): EventNomination {
            return EventNomination(parcel)
        }

        override fun newArray(size: Int): Array<EventNomination?> {
            return arrayOfNulls(size)
        }
    }
}
