package com.wb.brainiac.model

import java.util.Date
import json.JsonNameAnnotation

/**
 * All fields default to null. Data class equality includes the audit dates, so equal ids alone
 * don't make two genres equal.
 */
data class Genre(
    @JsonNameAnnotation(name = "createdBy")
    val createdBy: kotlin.String? = null,
    @JsonNameAnnotation(name = "createdDate")
    val createdDate: Date? = null,
    @JsonNameAnnotation(name = "id")
    val id: kotlin.Long? = null,
    @JsonNameAnnotation(name = "name")
    val name: kotlin.String? = null,
    @JsonNameAnnotation(name = "updatedBy")
    val updatedBy: kotlin.String? = null,
    @JsonNameAnnotation(name = "updatedDate")
    val updatedDate: Date? = null,

    )
