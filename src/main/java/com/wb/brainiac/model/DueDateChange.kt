/*
 * Pairs an old and a new due-date value, both nullable strings.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json

data class DueDateChange(
    @field:Json(name = "old")
    val old: String? = null,

    @Json(name = "new")
    val _new: String? = null
)
