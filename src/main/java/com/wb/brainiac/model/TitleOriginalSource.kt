package com.wb.brainiac.model

import json.JsonNameAnnotation
import java.util.Date

/**
 * All fields, including the audit dates, are nullable with null defaults, so none is required to
 * construct this.
 */
data class TitleOriginalSource (

    @field:JsonNameAnnotation(name = "createdBy")
    val createdBy: String? = null,
    @field:JsonNameAnnotation(name = "createdDate")
    val createdDate: Date? = null,
    @field:JsonNameAnnotation(name = "id")
    val id: Long? = null,
    @field:JsonNameAnnotation(name = "name")
    val name: String? = null,
    @field:JsonNameAnnotation(name = "updatedBy")
    val updatedBy: String? = null,
    @field:JsonNameAnnotation(name = "updatedDate")
    val updatedDate: Date? = null

)
