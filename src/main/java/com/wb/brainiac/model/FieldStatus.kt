/*
 * Pairs a status name with a numeric status type, read by Moshi and parcelled by
 * Parcelize-generated code.
 */
package com.wb.brainiac.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class FieldStatus(
        @field:Json(name = "statusName")
        val statusName: String? = null,
        @field:Json(name = "statusType")
        val statusType: Int? = null
    ) : Parcelable
