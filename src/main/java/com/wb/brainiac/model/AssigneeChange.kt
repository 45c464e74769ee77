/*
 * Models an assignee change as old and new Int ids plus their names.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json

data class AssigneeChange(
    @Json(name = "new")
    val _new: Int? = null,
    @field:Json(name = "old")
    val old: Int? = null,
    @Json(name = "new_name")
    val newName: String? = null,
    @Json(name = "old_name")
    val oldName: String? = null
)
