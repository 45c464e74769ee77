/*
 * Holds a user's saved search: its name and URL, the owning user id, and created and updated audit
 * fields. Every property is nullable and defaults to null, so a partial JSON object still maps.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json

data class UserSaveSearch (

    @Json(name = "createdBy")
    val createdBy: kotlin.String? = null,

    @Json(name = "createdDate")
    val createdDate: java.util.Date? = null,

    @Json(name = "id")
    val id: kotlin.Long? = null,

    @Json(name = "searchName")
    val searchName: kotlin.String? = null,

    @Json(name = "searchUrl")
    val searchUrl: kotlin.String? = null,

    @Json(name = "updatedBy")
    val updatedBy: kotlin.String? = null,

    @Json(name = "updatedDate")
    val updatedDate: java.util.Date? = null,

    @Json(name = "userId")
    val userId: kotlin.Long? = null

)
