/*
 * Pairs an email address with a user id, both optional JSON fields.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json

data class ShareUser(
    @field:Json(name = "emailAddress")
    val emailAddress: String? = null,
    @field:Json(name = "userId")
    val userId: Long? = null
)
