/*
 * Lists how precisely a date is known, mapped to and from JSON integers by the Moshi adapter and
 * made parcelable for Android.
 */
package com.wb.brainiac.model

import android.os.Parcelable
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import kotlinx.parcelize.Parcelize

@Parcelize
enum class DateType(val serializedValue: Int) : Parcelable {
    FULL(0),
    MONTH_YEAR(1),
    SEASON_YEAR(2),
    YEAR(3),
    TBA(4),
    UNDEFINED(-1);

    class Adapter {
        @FromJson
        fun fromJson(value: Int): DateType = values().firstOrNull { it.serializedValue == value } ?: UNDEFINED

        @ToJson
        fun toJson(type: DateType): Int = type.serializedValue
    }
}
