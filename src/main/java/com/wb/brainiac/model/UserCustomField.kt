package com.wb.brainiac.model

import json.JsonNameAnnotation

/**
 * dependsOnChoice is typed Any?, so whatever JSON value arrives is kept untyped; readers must
 * check its runtime type before using it.
 */
data class UserCustomField(
    @field:JsonNameAnnotation(name = "name")
    val name: String? = null,
    @field:JsonNameAnnotation(name = "dependsOnChoice")
    val dependsOnChoice: Any? = null,
    @field:JsonNameAnnotation(name = "required")
    val required: Boolean? = null,
    @field:JsonNameAnnotation(name = "id")
    val id: Int? = null,
    @field:JsonNameAnnotation(name = "choices")
    val choices: List<Choice>? = null,
    @field:JsonNameAnnotation(name = "type")
    val type: String? = null,
    @field:JsonNameAnnotation(name = "order")
    val order: Int? = null,
    @field:JsonNameAnnotation(name = "visibleToStaffOnly")
    val visibleToStaffOnly: Boolean? = null
)
