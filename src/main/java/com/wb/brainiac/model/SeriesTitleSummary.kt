/*
 * Maps a series summary from JSON with Moshi, nesting seasons as SeasonTitleSummary lists that in
 * turn nest episodes. Every field here defaults to null, and episodeCount is taken as sent rather
 * than computed from seasons.
 */
package com.wb.brainiac.model

data class SeriesTitleSummary (

    @com.squareup.moshi.Json(name = "defaultVideoId")
    val defaultVideoId : Long? = null,

    @com.squareup.moshi.Json(name = "titleId")
    val titleId : Long? = null,

    @com.squareup.moshi.Json(name = "titleName")
    val titleName : String? = null,

    @com.squareup.moshi.Json(name = "mfaRequired")
    val mfaRequired : Boolean? = null,

    @com.squareup.moshi.Json(name = "episodeCount")
    val episodeCount : Int? = null,

    @com.squareup.moshi.Json(name = "seasons")
    val seasons : List<SeasonTitleSummary>? = null
)
