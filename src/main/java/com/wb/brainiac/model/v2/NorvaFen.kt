/*
 * Holds text for one title under a usage type: its own id, the title id, a full and a short
 * synopsis, and the log180Lines and log60Lines strings.
 */
package com.wb.brainiac.model.v2

import com.squareup.moshi.Json

import com.wb.brainiac.model.common.UsageType

/**
 * usageType defaults to UsageType.DEFAULT rather than null, so a payload without that key yields
 * DEFAULT.
 */
data class NorvaFen(
    @field:Json(name = "norvaFenId")
    val norvaFenId: Int? = null,
    @field:Json(name = "titleId")
    val titleId: Long? = null,
    @field:Json(name = "usageType")
    val usageType: UsageType? = UsageType.DEFAULT,
    @field:Json(name = "synopsis")
    val synopsis: String? = null,
    @field:Json(name = "shortSynopsis")
    val shortSynopsis: String? = null,
    @field:Json(name = "log180Lines")
    val log180Lines: String? = null,
    @field:Json(name = "log60Lines")
    val log60Lines: String? = null,
)
