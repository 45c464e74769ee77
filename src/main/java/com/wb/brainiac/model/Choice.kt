/*
 * Models a selectable choice parsed from JSON: its text, id and the ids of its dependant fields.
 */
package com.wb.brainiac.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class Choice(

    @field:Json(name = "text")
    val text: String? = null,

    @field:Json(name = "id")
    val id: Int? = null,

    @field:Json(name = "dependantFields")
    val dependantFields: List<Int>? = null
) : Parcelable
