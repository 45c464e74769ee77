package com.wb.brainiac.model

import json.JsonNameAnnotation

/**
 * id is Int here, unlike the Long ids of BrowseGroup and BrowseRole.
 */
data class By (
    @field:JsonNameAnnotation(name = "email")
    val email: String? = null,
    @field:JsonNameAnnotation(name = "type")
    val type: String? = null,
    @field:JsonNameAnnotation(name = "id")
    val id: Int?= null,
    @field:JsonNameAnnotation(name = "name")
    val name: String? =null
)
