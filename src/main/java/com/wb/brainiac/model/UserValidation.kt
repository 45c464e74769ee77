/*
 * Maps a validation type and message from JSON. Both default to null.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json

data class UserValidation(
    @Json(name = "validationType")
    val validationType: String? = null,

    @Json(name = "validationMessage")
    val validationMessage: String? = null
)
