/*
 * Lists the usage types, each read from and written to JSON as its exact upper-case name.
 */
package com.wb.brainiac.model.common

import com.squareup.moshi.Json

enum class UsageType {
    @Json(name = "DEFAULT")
    DEFAULT,

    @Json(name = "AWARDS")
    AWARDS,

    @Json(name = "TEMPORARY")
    TEMPORARY,

    @Json(name = "AIRLINE")
    AIRLINE,

    @Json(name = "SCREENER")
    SCREENER
}
