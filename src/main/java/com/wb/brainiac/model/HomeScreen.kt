/*
 * Carries one home screen's JSON record with its id, name, flags, user count and audit fields.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json
import java.util.Date

/**
 * createdDate stays a raw string while updatedDate is parsed as a Date.
 */
data class HomeScreen (
    @Json(name = "active")
    val active: Int? = null,

    @Json(name = "createdBy")
    val createdBy: String? = null,

    @Json(name = "createdDate")
    val createdDate: String? = null,

    @Json(name = "description")
    val description: String? = null,

    @Json(name = "id")
    val id: Long? = null,

    @Json(name = "name")
    val name: String? = null,

    @Json(name = "updatedBy")
    val updatedBy: String? = null,

    @Json(name = "updatedDate")
    val updatedDate: Date? = null,

    @Json(name = "userCount")
    val userCount: Int? = null
)
