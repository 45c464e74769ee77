/*
 * Links a title to a genre by their ids, with nullable creation and update timestamps.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json
import java.util.Date

data class TitleToGenre(
    @Json(name = "createdDate")
    val createdDate: Date? = null,
    @Json(name = "genreId")
    val genreId: Long? = null,
    @Json(name = "titleId")
    val titleId: Long? = null,
    @Json(name = "updatedDate")
    val updatedDate: Date? = null
)
