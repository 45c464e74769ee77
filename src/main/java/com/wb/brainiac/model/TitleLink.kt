/*
 * Moshi data model for a link attached to a title. Each nullable field maps to the JSON key of the
 * same name, and a nested enum gives the kind of link.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json

/**
 * Every property is nullable and defaults to null, so an instance can be built with no arguments
 * and any field may be absent.
 */
data class TitleLink (

    @field:Json(name = "linkTargetURL")
    val linkTargetURL: String? = null,
    @field:Json(name = "linkType")
    val linkType: LinkTypeEnum? = null,
    @field:Json(name = "name")
    val name: String? = null,
    @field:Json(name = "rankWithinTitle")
    val rankWithinTitle: Int? = null,
    @field:Json(name = "titleId")
    val titleId: Long? = null,
    @field:Json(name = "titleLinkId")
    val titleLinkId: Long? = null

) {

    /**
    * Values: CLIP_LIBRARY,INTERNAL_LINK,EXTERNAL_LINK
    */
    enum class LinkTypeEnum {
        @Json(name = "CLIP_LIBRARY") CLIP_LIBRARY, @Json(name = "INTERNAL_LINK") INTERNAL_LINK, @Json(name = "EXTERNAL_LINK") EXTERNAL_LINK}
}
