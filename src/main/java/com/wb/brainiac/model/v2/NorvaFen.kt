package com.wb.brainiac.model.v2

import com.wb.brainiac.model.common.UsageType

/**
 * All fields are nullable. Only usageType has a non-null default, UsageType.DEFAULT, and passing
 * an explicit null still overrides it.
 */
data class NorvaFen(
    @field:q7.g_2(name = "norvaFenId")
    val norvaFenId: Int? = null,
    @field:q7.g_2(name = "titleId")
    val titleId: Long? = null,
    @field:q7.g_2(name = "usageType")
    val usageType: UsageType? = UsageType.DEFAULT,
    @field:q7.g_2(name = "synopsis")
    val synopsis: String? = null,
    @field:q7.g_2(name = "shortSynopsis")
    val shortSynopsis: String? = null,
    @field:q7.g_2(name = "log180Lines")
    val log180Lines: String? = null,
    @field:q7.g_2(name = "log60Lines")
    val log60Lines: String? = null,
)
