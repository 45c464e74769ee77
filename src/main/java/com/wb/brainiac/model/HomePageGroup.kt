/*
 * Pairs a groupId with a homePageId in one JSON record, with audit fields.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json
import java.util.Date

/**
 * A key missing from the JSON leaves its property at the null default.
 */
data class HomePageGroup (
    @Json(name = "createdBy")
    val createdBy: String ? = null,

    @Json(name = "createdDate")
    val createdDate: Date? = null,

    @Json(name = "groupId")
    val groupId: Long? = null,

    @Json(name = "homePageId")
    val homePageId: Long? = null,

    @Json(name = "updatedBy")
    val updatedBy: String ? = null,

    @Json(name = "updatedDate")
    val updatedDate: Date ? = null
)
