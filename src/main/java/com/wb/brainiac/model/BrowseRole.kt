/*
 * Holds one role record as Moshi maps it to and from JSON, each property bound to its annotated
 * key. A key missing from the payload leaves that property null.
 */
package com.wb.brainiac.model

import java.util.Date
import com.squareup.moshi.Json

/**
 * The isActive, isAdmin and isRestricted flags are Int rather than Boolean, so a JSON true or
 * false would not parse into them.
 */
data class BrowseRole (
    @field:Json(name = "createdBy")
    val createdBy: String? = null,
    @field:Json(name = "createdDate")
    val createdDate: Date? = null,
    @field:Json(name = "description")
    val description: String? = null,
    @field:Json(name = "id")
    val id: Long? = null,
    @field:Json(name = "isActive")
    val isActive: Int? = null,
    @field:Json(name = "isAdmin")
    val isAdmin: Int? = null,
    @field:Json(name = "isRestricted")
    val isRestricted: Int? = null,
    @field:Json(name = "name")
    val name: String? = null,
    @field:Json(name = "numberOfAccountsInRole")
    val numberOfAccountsInRole: Int? = null,
    @field:Json(name = "updatedBy")
    val updatedBy: String? = null,
    @field:Json(name = "updatedDate")
    val updatedDate: Date? = null
)
