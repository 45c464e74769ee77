/*
 * Holds one role as Moshi reads and writes it in JSON, nesting its RoleCriteria list.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json
import java.util.Date

/**
 * All fields default to null, so absent keys stay null; isAdmin, isActive and isRestricted are
 * Int, unlike the Boolean reApply, and Moshi needs a Date adapter for both dates.
 */
data class Role(
        @Json(name = "id") val id: Long? = null,
        @Json(name = "name") val name: String? = null,
        @Json(name = "description") val description: String? = null,
        @Json(name = "isAdmin") val isAdmin: Int? = null,
        @Json(name = "isActive") val isActive: Int? = null,
        @Json(name = "createdBy") val createdBy: String? = null,
        @Json(name = "createdDate") val createdDate: Date? = null,
        @Json(name = "updatedBy") val updatedBy: String? = null,
        @Json(name = "updatedDate") val updatedDate: Date? = null,
        @Json(name = "isRestricted") val isRestricted: Int? = null,
        @Json(name = "roleCriteria") val roleCriteria: List<RoleCriteria>? = null,
        @Json(name = "reApply") val reApply: Boolean? = null,
        @Json(name = "removePriorRelationships") val removePriorRelationships: Boolean? = null
)
