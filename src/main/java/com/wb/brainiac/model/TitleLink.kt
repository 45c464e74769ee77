package com.wb.brainiac.model

import json.JsonNameAnnotation

/**
 * Every property is nullable and defaults to null, so any subset of fields builds an instance;
 * readers must null-check each one.
 */
data class TitleLink (

    @field:JsonNameAnnotation(name = "linkTargetURL")
    val linkTargetURL: String? = null,
    @field:JsonNameAnnotation(name = "linkType")
    val linkType: LinkTypeEnum? = null,
    @field:JsonNameAnnotation(name = "name")
    val name: String? = null,
    @field:JsonNameAnnotation(name = "rankWithinTitle")
    val rankWithinTitle: Int? = null,
    @field:JsonNameAnnotation(name = "titleId")
    val titleId: Long? = null,
    @field:JsonNameAnnotation(name = "titleLinkId")
    val titleLinkId: Long? = null

) {

    /**
    * Values: CLIP_LIBRARY,INTERNAL_LINK,EXTERNAL_LINK
    */
    enum class LinkTypeEnum {
        /**
         * Each annotation name equals its constant name; keep them identical when renaming.
         */
        @JsonNameAnnotation(name = "CLIP_LIBRARY") CLIP_LIBRARY, @JsonNameAnnotation(name = "INTERNAL_LINK") INTERNAL_LINK, @JsonNameAnnotation(name = "EXTERNAL_LINK") EXTERNAL_LINK}
}
