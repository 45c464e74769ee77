/*
 * Models a named client rep group and its territories, with audit fields recording who created and
 * last updated it, and when.
 */
package com.wb.brainiac.model

import java.util.Date
import com.squareup.moshi.Json

/**
 * The territories list may itself be null and may also hold null entries.
 */
data class ClientRepGroup(

    @field:Json(name = "createdBy")
    val createdBy: String? = null,

    @field:Json(name = "createdDate")
    val createdDate: Date? = null,

    @field:Json(name = "id")
    val id: Long? = null,

    @field:Json(name = "name")
    val name: String? = null,

    @field:Json(name = "territories")
    val territories: List<Territory?>? = null,

    @field:Json(name = "updatedBy")
    val updatedBy: String? = null,

    @field:Json(name = "updatedDate")
    val updatedDate: Date? = null
)
