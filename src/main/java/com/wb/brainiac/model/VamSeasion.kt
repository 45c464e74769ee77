/*
 * Moshi JSON model holding a name, identifiers and a list of VamTitle entries; every field may be
 * null.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json

data class VamSeasion(
    @Json(name = "name") val name: String? = null,
    @Json(name = "mpmNumber") val mpmNumber: String? = null,
    @Json(name = "titleId") val titleId: Long? = null,
    @Json(name = "vamTitleList") val vamTitleList: List<VamTitle>? = null
)
