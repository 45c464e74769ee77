package com.wb.brainiac.model

import json.JsonNameAnnotation

/**
 * Every field defaults to null, so any subset of keys deserializes. A null secureUserGroup and an
 * empty list are different values and make instances unequal.
 */
data class TitleHierarchyPermission(

    @field: JsonNameAnnotation(name = "rootTitleId")
    val rootTitleId: Long? = null,

    @field: JsonNameAnnotation(name = "childOneTitleId")
    val childOneTitleId: Long? = null,

    @field: JsonNameAnnotation(name = "childTwoTitleId")
    val childTwoTitleId: Long? = null,

    @field: JsonNameAnnotation(name = "childThreeTitleId")
    val childThreeTitleId: Long? = null,

    @field: JsonNameAnnotation(name = "seasonNumber")
    val seasonNumber: Int? = null,

    @field: JsonNameAnnotation(name = "episodeNumber")
    val episodeNumber: Int? = null,

    @field: JsonNameAnnotation(name = "hierarchyLevel")
    val hierarchyLevel: Int? = null,

    @field: JsonNameAnnotation(name = "secureUserGroup")
    val secureUserGroup: List<Long>? = null,
)
