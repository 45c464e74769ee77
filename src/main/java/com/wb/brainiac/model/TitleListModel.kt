/*
 * Describes one page of titles read with Moshi; results, size, offset and totalCount may all be
 * null.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json

data class TitleListModel(
    @field:Json(name = "results") val results: List<Title>? = null,
    @field:Json(name = "size") val size: Int? = null,
    @field:Json(name = "offset") val offset: Int? = null,
    @field:Json(name = "totalCount") val totalCount: Int? = null
)
