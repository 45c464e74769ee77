/*
 * Describes one list entry as either literal text or a string resource id, parcelable so either
 * kind can be put in a Bundle.
 */
package com.wb.view

import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

sealed class ListOption : Parcelable {
    @Parcelize
    data class Text(val text: String): ListOption(), Parcelable

    @Parcelize
    data class Res(@StringRes val resId: Int): ListOption(), Parcelable

}
