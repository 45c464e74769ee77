/*
 * Holds one facet bucket decoded from JSON: a contentType code and its count.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json

data class AssetFacetsCount(

    @field:Json(name = "contentType")
    val contentType: Int? = null,

    @field:Json(name = "count")
    val count: Long? = null
)
