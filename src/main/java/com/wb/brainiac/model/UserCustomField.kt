/*
 * Describes a user custom field read from JSON by Moshi: its name, type, id and display order,
 * whether it is required or visible to staff only, and its list of Choice entries.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json

data class UserCustomField(
    @field:Json(name = "name")
    val name: String? = null,
    @field:Json(name = "dependsOnChoice")
    val dependsOnChoice: Any? = null,
    @field:Json(name = "required")
    val required: Boolean? = null,
    @field:Json(name = "id")
    val id: Int? = null,
    @field:Json(name = "choices")
    val choices: List<Choice>? = null,
    @field:Json(name = "type")
    val type: String? = null,
    @field:Json(name = "order")
    val order: Int? = null,
    @field:Json(name = "visibleToStaffOnly")
    val visibleToStaffOnly: Boolean? = null
)
