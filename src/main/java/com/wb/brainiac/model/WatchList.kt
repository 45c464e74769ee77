package com.wb.brainiac.model

import w8.b_2
import java.util.Date

/**
 * Every field is nullable with a null default, so an instance can be built from any subset.
 */
data class WatchList 
(
        @b_2(name = "createdBy")
        val createdBy: String? = null,
        @b_2(name = "createdDate")
        val createdDate: Date? = null,
        @b_2(name = "details")
        val details: List<WatchListDetail>? = null,
        @b_2(name = "updatedBy")
        val updatedBy: String? = null,
        @b_2(name = "updatedDate")
        val updatedDate: Date? = null,
        @b_2(name = "userId")
        val userId: Long? = null,
       @b_2(name = "watchListId")
        val watchListId: Long? = null
)
