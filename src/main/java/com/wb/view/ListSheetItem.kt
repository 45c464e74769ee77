/*
 * Defines the two row shapes a list sheet can show: a single option with an optional color, and an
 * option paired with a text value. Both are Parcelable so they can be put in a Bundle. Each
 * variant reads its fields back in the same order it writes them. The type property maps each
 * variant to the view type the adapter uses.
 */
package com.wb.view

import android.os.Parcel
import android.os.Parcelable
import unnamed.ParcelUtils

sealed class ListSheetItem : Parcelable {

    data class Single(val name: ListOption, val color: Int? = null): ListSheetItem() {

        override fun describeContents(): Int = 0;

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeParcelable(name, flags);
            // The reader treats a leading zero as no color. For any other leading int it reads one
            // more int as the color, so a non-null color has to arrive as a nonzero marker
            // followed by the value.
            if (color == null) writeInt(0);
            else ParcelUtils.writeInt(this, color);
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Single> = object : Parcelable.Creator<Single> {

                override fun createFromParcel(parcel: Parcel): Single = Single(
                    parcel.readParcelable<ListOption>(Single::class.java.classLoader)!!,
                    if (parcel.readInt() == 0) null else parcel.readInt());

                override fun newArray(size: Int): Array<Single?> = arrayOfNulls(size);
            }
        }
    };

    data class Double(val key: ListOption, val value: String): ListSheetItem() {
        override fun describeContents(): Int = 0;

        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeParcelable(key, flags);
            writeString(value);
        }

        companion object {
            @JvmField
            val CREATOR = object: Parcelable.Creator<Double> {

                override fun newArray(size: Int): Array<Double?> = arrayOfNulls(size);

                override fun createFromParcel(source: Parcel): Double {
                    return Double(source.readParcelable<ListOption>(Double::class.java.classLoader)!!,
                        source.readString()!!);
                }

            }
        }
    };

    val type: Type get() = when(this) {
        is Single -> Type.SINGLE;
        is Double -> Type.PAIR;
    }

    enum class Type { SINGLE, PAIR };
}
