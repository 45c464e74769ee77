package com.wb.brainiac.model

import json.JsonNameAnnotation

/**
 * Both dates stay plain strings; _new is paired with the JSON key "new".
 */
data class DueDateChange(
    @field:JsonNameAnnotation(name = "old")
    val old: String? = null,

    @field:JsonNameAnnotation(name = "new")
    val _new: String? = null
)
