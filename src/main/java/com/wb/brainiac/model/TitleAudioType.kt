package com.wb.brainiac.model

import java.util.Date
import json.JsonNameAnnotation

/**
 * All fields are nullable with null defaults, so JSON missing any key still builds an instance.
 */
data class TitleAudioType(
    @field: JsonNameAnnotation(name = "createdBy")
    val createdBy: String? = null,

    @field: JsonNameAnnotation(name = "createdDate")
    val createdDate: Date? = null,

    @field: JsonNameAnnotation(name = "id")
    val id: Long? = null,

    @field: JsonNameAnnotation(name = "name")
    val name: String? = null,

    @field: JsonNameAnnotation(name = "updatedBy")
    val updatedBy: String? = null,

    @field: JsonNameAnnotation(name = "updatedDate")
    val updatedDate: Date? = null,
) {
}
