/*
 * Moshi JSON model whose dates stay raw, unparsed strings and whose fields all fall back to null
 * when their JSON key is missing.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json

data class VamTitle(
    @Json(name = "airDate") val airDate: String? = null,
    @Json(name = "dueDate") val dueDate: String? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "fullRunningOrder") val fullRunningOrder: String? = null,
    @Json(name = "mpmNumber") val mpmNumber: String? = null,
    @Json(name = "titleId") val titleId: Long? = null,
    @Json(name = "vamOutDate") val vamOutDate: String? = null
)
