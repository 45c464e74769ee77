/*
 * Describes one page of title asset details read with Moshi, with size, offset and totalCount;
 * results defaults to an empty list rather than null.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json

data class TitleAssetModel(
    @field:Json(name = "results") val results: List<TitleAssetDetail> = emptyList(),
    @field:Json(name = "size") val size: Int? = null,
    @field:Json(name = "offset") val offset: Int? = null,
    @field:Json(name = "totalCount") val totalCount: Int? = null,
)
