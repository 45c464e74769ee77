package com.wb.brainiac.model

import com.squareup.moshi.Json

/**
 * Every property may be null; dependantFields can be null as well as empty.
 */
data class Choice(

    @field:Json(name = "text")
    val text: String? = null,

    @field:Json(name = "id")
    val id: Int? = null,

    @field:Json(name = "dependantFields")
    val dependantFields: List<Int>? = null
)
