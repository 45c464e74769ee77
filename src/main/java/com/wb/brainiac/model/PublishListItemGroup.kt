package com.wb.brainiac.model

import java.util.Date
import json.JsonNameAnnotation

/**
 * All fields are nullable with null defaults. Equality includes the audit fields, so rows
 * differing only in updatedDate are not equal.
 */
data class PublishListItemGroup (

    @JsonNameAnnotation(name = "createdBy")
    val createdBy: String? = null,

    @JsonNameAnnotation(name = "createdDate")
    val createdDate: Date? = null,

    @JsonNameAnnotation(name = "publishListId")
    val publishListId: Long? = null,

    @JsonNameAnnotation(name = "publishListItemId")
    val publishListItemId: Long? = null,

    @JsonNameAnnotation(name = "updatedBy")
    val updatedBy: String? = null,

    @JsonNameAnnotation(name = "updatedDate")
    val updatedDate: Date? = null,

    @JsonNameAnnotation(name = "userGroupId")
    val userGroupId: Long? = null
)
