package com.wb.brainiac.model

import json.JsonNameAnnotation

/**
 * The wire keys are snake_case or differ from property names. Renaming a property leaves its JSON
 * key unchanged.
 */
data class StatusChange(
    @field:JsonNameAnnotation(name = "new_name")
    val newName: String? = null,
    @field:JsonNameAnnotation(name = "new")
    val _new: Int? = null,
    @field:JsonNameAnnotation(name = "old")
    val old: Int? = null,
    @field:JsonNameAnnotation(name = "old_name")
    val oldName: String? = null
)
