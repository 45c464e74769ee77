package com.wb.brainiac.model

import w8.b_2

/**
 * Every field may be null; titleReleaseDate stays a String rather than a Date.
 */
data class SearchAutoComplete(
    @b_2(name = "displayName") val displayName: String? = null,
    @b_2(name = "displayValue") val displayValue: String? = null,
    @b_2(name = "talentAkaId") val talentAkaId: Long? = null,
    @b_2(name = "talentId") val talentId: Long? = null,
    @b_2(name = "titleId") val titleId: Long? = null,
    @b_2(name = "titleReleaseDate") val titleReleaseDate: String? = null)
