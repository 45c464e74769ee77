/*
 * Links a title to a theme by their ids, and either id may be null.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json

data class TitleToTheme(
    @Json(name = "titleId")
    val titleId: Long? = null,
    @Json(name = "themeId")
    val themeId: Long? = null
)
