/*
 * Wraps one optional email address, which Moshi maps to the emailAddress key.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json

data class UserEmailAddress (

    @Json(name = "emailAddress")
    val emailAddress: kotlin.String? = null

)
