/*
 * Links a title to a language by their ids, and either id may be null.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json

data class TitleToLanguage(
    @Json(name = "languageId")
    val languageId: Long? = null,
    @Json(name = "titleId")
    val titleId: Long? = null
)
