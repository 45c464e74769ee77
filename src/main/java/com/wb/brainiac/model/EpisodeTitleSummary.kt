/*
 * Summarises one episode title for JSON: its video and title ids, name, episode number,
 * mfaRequired flag and a relationship type reusing SeasonTitleSummary's enum. All values are
 * nullable and default to null.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json

data class EpisodeTitleSummary(
    @field:Json(name = "defaultVideoId")
    val defaultVideoId: Long? = null,

    @field:Json(name = "titleId")
    val titleId: Long? = null,

    @field:Json(name = "titleName")
    val titleName: String? = null,

    @field:Json(name = "mfaRequired")
    val mfaRequired: Boolean? = null,

    @field:Json(name = "episodeNumber")
    val episodeNumber: Int? = null,

    @field:Json(name = "relationshipType")
    val relationshipType: SeasonTitleSummary.RelationshipTypeEnum? = null
)
