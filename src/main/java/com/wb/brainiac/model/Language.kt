/*
 * Moshi model of an article's language, where every field is optional and defaults to null.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json

data class Language (
    @Json(name = "visible")
    val visible: Boolean? = null,

    @Json(name = "enabled")
    val enabled: Boolean? = null,

    @Json(name = "name")
    val name: String? = null,

    @Json(name = "id")
    val id: Int? = null
)
