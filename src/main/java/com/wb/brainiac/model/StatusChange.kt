/*
 * Holds old and new status codes with optional names; JSON key new maps to _new and old_name to
 * oldName.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json

data class StatusChange(
    @Json(name = "new_name")
    val newName: String? = null,
    @Json(name = "new")
    val _new: Int? = null,
    @field:Json(name = "old")
    val old: Int? = null,
    @Json(name = "old_name")
    val oldName: String? = null
)
