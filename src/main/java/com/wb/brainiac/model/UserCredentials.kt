package com.wb.brainiac.model

import com.squareup.moshi.Json

/**
 * Each of the five keys may be absent; any absent key stays null.
 */
data class UserCredentials(
    @field:Json(name = "email")
    val email: String? = null,
    @field:Json(name = "password")
    val password: String? = null,
    @field:Json(name = "oktaSessionId")
    val oktaSessionId: String? = null,
    @field:Json(name = "anonymousId")
    val anonymousId: String? = null,
    @field:Json(name = "loginCode")
    val loginCode: String? = null
)
