package com.wb.brainiac.model

import json.JsonNameAnnotation

/**
 * Both fields may be null. Equality compares email and userId together.
 */
data class ShareUser(
    @field:JsonNameAnnotation(name = "emailAddress")
    val emailAddress: String? = null,
    @field:JsonNameAnnotation(name = "userId")
    val userId: Long? = null
)
