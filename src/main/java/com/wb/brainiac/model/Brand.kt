package com.wb.brainiac.model

import java.util.Date
import json.JsonNameAnnotation

data class Brand(
    @field:JsonNameAnnotation(name = "id")
    val id: Long? = null,
    @field:JsonNameAnnotation(name = "active")
    val active: Boolean = true,
    @field:JsonNameAnnotation(name = "logoSourceS3Path")
    val logoSourceS3Path: String? = null,
    @field:JsonNameAnnotation(name = "logoSourceUrl")
    val logoSourceUrl: String? = null,
    @field:JsonNameAnnotation(name = "createdBy")
    val createdBy: String? = null,
    @field:JsonNameAnnotation(name = "createdDate")
    val createdDate: Date? = null,
    @field:JsonNameAnnotation(name = "description")
    val description: String? = null,
    @field:JsonNameAnnotation(name = "name")
    val name: String? = null,
    @field:JsonNameAnnotation(name = "updatedBy")
    val updatedBy: String? = null,
    @field:JsonNameAnnotation(name = "updatedDate")
    val updatedDate: Date? = null,
)
