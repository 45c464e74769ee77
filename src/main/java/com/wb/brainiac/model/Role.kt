package com.wb.brainiac.model

import w8.b_2
import java.util.Date

/**
 * Every field is nullable and defaults to null, so a partly filled Role can be built. isAdmin,
 * isActive and isRestricted are Int, while reApply and removePriorRelationships are Boolean.
 */
data class Role(
        @b_2(name = "id") val id: Long? = null,
        @b_2(name = "name") val name: String? = null,
        @b_2(name = "description") val description: String? = null,
        @b_2(name = "isAdmin") val isAdmin: Int? = null,
        @b_2(name = "isActive") val isActive: Int? = null,
        @b_2(name = "createdBy") val createdBy: String? = null,
        @b_2(name = "createdDate") val createdDate: Date? = null,
        @b_2(name = "updatedBy") val updatedBy: String? = null,
        @b_2(name = "updatedDate") val updatedDate: Date? = null,
        @b_2(name = "isRestricted") val isRestricted: Int? = null,
        @b_2(name = "roleCriteria") val roleCriteria: List<RoleCriteria>? = null,
        @b_2(name = "reApply") val reApply: Boolean? = null,
        @b_2(name = "removePriorRelationships") val removePriorRelationships: Boolean? = null
)
