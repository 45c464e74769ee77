/*
 * Links a company id to a title id, both nullable, for Moshi.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json

data class TitleRightsAcquired (
    @field:Json(name = "companyId") val companyId:Long? = null,
    @field:Json(name = "titleId") val titleId:Long? = null
)
