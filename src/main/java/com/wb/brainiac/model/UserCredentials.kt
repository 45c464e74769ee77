package com.wb.brainiac.model

import json.JsonNameAnnotation

/**
 * Each of the four keys may be absent; any absent key stays null.
 */
data class UserCredentials(
    @field:JsonNameAnnotation(name = "email")
    val email: String? = null,
    @field:JsonNameAnnotation(name = "password")
    val password: String? = null,
    @field:JsonNameAnnotation(name = "oktaSessionId")
    val oktaSessionId: String? = null,
    @field:JsonNameAnnotation(name = "anonymousId")
    val anonymousId: String? = null
)
