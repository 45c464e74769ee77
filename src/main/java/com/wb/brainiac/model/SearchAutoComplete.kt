/*
 * Holds one search autocomplete suggestion read from JSON by Moshi.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json

/**
 * Every field may be null; titleReleaseDate stays a String rather than a Date.
 */
data class SearchAutoComplete(
    @Json(name = "displayName") val displayName: String? = null,
    @Json(name = "displayValue") val displayValue: String? = null,
    @Json(name = "talentAkaId") val talentAkaId: Long? = null,
    @Json(name = "talentId") val talentId: Long? = null,
    @Json(name = "titleId") val titleId: Long? = null,
    @Json(name = "titleReleaseDate") val titleReleaseDate: String? = null)
