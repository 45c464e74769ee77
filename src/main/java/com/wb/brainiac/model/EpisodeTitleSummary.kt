package com.wb.brainiac.model

import json.JsonNameAnnotation

/**
 * relationshipType reuses the enum nested in SeasonTitleSummary, so any change to that enum also
 * changes what this model accepts.
 */
data class EpisodeTitleSummary(
    @field:JsonNameAnnotation(name = "defaultVideoId")
    val defaultVideoId: Long? = null,

    @field:JsonNameAnnotation(name = "titleId")
    val titleId: Long? = null,

    @field:JsonNameAnnotation(name = "titleName")
    val titleName: String? = null,

    @field:JsonNameAnnotation(name = "mfaRequired")
    val mfaRequired: Boolean? = null,

    @field:JsonNameAnnotation(name = "episodeNumber")
    val episodeNumber: Int? = null,

    @field:JsonNameAnnotation(name = "relationshipType")
    val relationshipType: SeasonTitleSummary.RelationshipTypeEnum? = null
)
