/*
 * Represents a link record that ties a publish list item and its list to a user group by id,
 * together with creator and update audit fields.
 */
package com.wb.brainiac.model

import java.util.Date
import com.squareup.moshi.Json

/**
 * All ids are nullable Long values with null defaults.
 */
data class PublishListItemGroup (

    @Json(name = "createdBy")
    val createdBy: String? = null,

    @Json(name = "createdDate")
    val createdDate: Date? = null,

    @Json(name = "publishListId")
    val publishListId: Long? = null,

    @Json(name = "publishListItemId")
    val publishListItemId: Long? = null,

    @Json(name = "updatedBy")
    val updatedBy: String? = null,

    @Json(name = "updatedDate")
    val updatedDate: Date? = null,

    @Json(name = "userGroupId")
    val userGroupId: Long? = null
)
