/*
 * Holds one watch list as Moshi maps it from JSON, with its entries in details plus owner and
 * audit fields.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json
import java.util.Date

/**
 * Every field is nullable and defaults to null.
 */
data class WatchList 
(
        @Json(name = "createdBy")
        val createdBy: String? = null,
        @Json(name = "createdDate")
        val createdDate: Date? = null,
        @Json(name = "details")
        val details: List<WatchListDetail>? = null,
        @Json(name = "updatedBy")
        val updatedBy: String? = null,
        @Json(name = "updatedDate")
        val updatedDate: Date? = null,
        @Json(name = "userId")
        val userId: Long? = null,
       @Json(name = "watchListId")
        val watchListId: Long? = null
)
