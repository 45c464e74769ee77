/*
 * Carries a title's place in a hierarchy (a root id, three child ids, season, episode and level)
 * alongside the secure user group ids tied to it.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json

/**
 * Every property defaults to null, so an instance can be built with any subset of arguments.
 */
data class TitleHierarchyPermission(

    @field: Json(name = "rootTitleId")
    val rootTitleId: Long? = null,

    @field: Json(name = "childOneTitleId")
    val childOneTitleId: Long? = null,

    @field: Json(name = "childTwoTitleId")
    val childTwoTitleId: Long? = null,

    @field: Json(name = "childThreeTitleId")
    val childThreeTitleId: Long? = null,

    @field: Json(name = "seasonNumber")
    val seasonNumber: Int? = null,

    @field: Json(name = "episodeNumber")
    val episodeNumber: Int? = null,

    @field: Json(name = "hierarchyLevel")
    val hierarchyLevel: Int? = null,

    @field: Json(name = "secureUserGroup")
    val secureUserGroup: List<Long>? = null,
)
