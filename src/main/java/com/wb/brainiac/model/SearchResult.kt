/*
 * One page of browse titles from a search, with its size, offset and total count, read from JSON
 * by Moshi.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json

data class SearchResult(
    @Json(name = "results")
    val list: List<BrowseTitle>,
    @field:Json(name = "size")
    val size: Int,
    @field:Json(name = "offset")
    val offset: Int,
    @field:Json(name = "totalCount")
    val totalCount: Int,
)
