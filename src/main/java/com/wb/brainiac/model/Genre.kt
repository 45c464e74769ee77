/*
 * Describes a genre by id and name, plus audit fields recording who created or last updated it and
 * when.
 */
package com.wb.brainiac.model

import java.util.Date
import com.squareup.moshi.Json

/**
 * The dates are java.util.Date, so their JSON form depends on the Date adapter Moshi has
 * registered.
 */
data class Genre(
    @Json(name = "createdBy")
    val createdBy: kotlin.String? = null,
    @Json(name = "createdDate")
    val createdDate: Date? = null,
    @Json(name = "id")
    val id: kotlin.Long? = null,
    @Json(name = "name")
    val name: kotlin.String? = null,
    @Json(name = "updatedBy")
    val updatedBy: kotlin.String? = null,
    @Json(name = "updatedDate")
    val updatedDate: Date? = null,

    )
