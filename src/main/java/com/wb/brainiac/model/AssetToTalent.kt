/*
 * Models a JSON record joining an asset to a talent, with an order value, a creation date and two
 * Int default fields.
 */
package com.wb.brainiac.model

import java.util.Date
import com.squareup.moshi.Json

/**
 * Each property defaults to null when its key is absent.
 */
data class AssetToTalent(
    @field:Json(name = "assetId")
    val assetId: Long? = null,
    @field:Json(name = "assetOrder")
    val assetOrder: Int? = null,
    @field:Json(name = "createdDate")
    val createdDate: Date? = null,
    @field:Json(name = "defaultHorizontal")
    val defaultHorizontal: Int? = null,
    @field:Json(name = "defaultPortrait")
    val defaultPortrait: Int? = null,
    @field:Json(name = "talentId")
    val talentId: Long? = null
)
