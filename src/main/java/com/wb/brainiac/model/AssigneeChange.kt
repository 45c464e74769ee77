package com.wb.brainiac.model

import json.JsonNameAnnotation

/**
 * Key names live in the annotations; renaming properties leaves them unchanged.
 */
data class AssigneeChange(
    @field:JsonNameAnnotation(name = "new")
    val _new: Int? = null,
    @field:JsonNameAnnotation(name = "old")
    val old: Int? = null,
    @field:JsonNameAnnotation(name = "new_name")
    val newName: String? = null,
    @field:JsonNameAnnotation(name = "old_name")
    val oldName: String? = null
)
