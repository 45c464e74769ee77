/*
 * Wraps one page of typed search results; list maps to the JSON key results.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json

data class SearchResults<T> (
    @Json(name = "results") val list: List<T>,
    @Json(name = "size") val size: Int,
    @Json(name = "offset") val offset: Int,
    @Json(name = "totalCount") val totalCount: Int
)
