/*
 * Maps a user's session details from JSON through Moshi.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json

/**
 * userId is the only field with no default, so JSON without it fails to parse. isAnonymous becomes
 * false when absent.
 */
data class UserSessionDetail(
    @Json(name = "userId")
    val userId: Int,

    @Json(name = "firstName")
    val firstName: String? = null,

    @Json(name = "lastName")
    val lastName: String? = null,

    @Json(name = "emailAddress")
    val emailAddress: String? = null,

    @Json(name = "isAnonymous")
    val isAnonymous: Boolean = false,

    @Json(name = "eventIds")
    val eventIds: List<Int>? = null
)
