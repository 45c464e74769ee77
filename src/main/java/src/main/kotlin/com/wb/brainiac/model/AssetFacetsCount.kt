package com.wb.brainiac.model

import w8.b_2

/**
 * count is a Long, so totals past Int range fit. Either field may be null.
 */
data class AssetFacetsCount(

    @field:b_2(name = "contentType")
    val contentType: Int? = null,

    @field:b_2(name = "count")
    val count: Long? = null
)
