package com.wb.brainiac.model

import java.util.Date
import json.JsonNameAnnotation

/**
 * As in BrowseGroup, every property defaults to null and names are bound on the backing fields.
 * The flags are Int, not Boolean, so the payload must carry them as numbers.
 */
data class BrowseRole (
    @field:JsonNameAnnotation(name = "createdBy")
    val createdBy: String? = null,
    @field:JsonNameAnnotation(name = "createdDate")
    val createdDate: Date? = null,
    @field:JsonNameAnnotation(name = "description")
    val description: String? = null,
    @field:JsonNameAnnotation(name = "id")
    val id: Long? = null,
    @field:JsonNameAnnotation(name = "isActive")
    val isActive: Int? = null,
    @field:JsonNameAnnotation(name = "isAdmin")
    val isAdmin: Int? = null,
    @field:JsonNameAnnotation(name = "isRestricted")
    val isRestricted: Int? = null,
    @field:JsonNameAnnotation(name = "name")
    val name: String? = null,
    @field:JsonNameAnnotation(name = "numberOfAccountsInRole")
    val numberOfAccountsInRole: Int? = null,
    @field:JsonNameAnnotation(name = "updatedBy")
    val updatedBy: String? = null,
    @field:JsonNameAnnotation(name = "updatedDate")
    val updatedDate: Date? = null
)
