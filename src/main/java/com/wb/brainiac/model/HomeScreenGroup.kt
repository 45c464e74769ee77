/*
 * Links a home screen id to a user group id in one JSON record, with audit fields.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json
import java.util.Date

/**
 * Either id stays null when its key is absent from the JSON.
 */
data class HomeScreenGroup (
    @Json(name = "createdBy")
    val createdBy: String ? = null,

    @Json(name = "createdDate")
    val createdDate: Date? = null,

    @Json(name = "homeScreenId")
    val homeScreenId: Long? = null,

    @Json(name = "updatedBy")
    val updatedBy: String ? = null,

    @Json(name = "updatedDate")
    val updatedDate: Date ? = null,

    @Json(name = "userGroupId")
    val userGroupId: Long? = null
)
