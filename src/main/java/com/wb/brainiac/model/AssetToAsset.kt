/*
 * Models a JSON record linking a parent asset id to a child asset id, with an order value and a
 * creation date.
 */
package com.wb.brainiac.model

import java.util.Date
import com.squareup.moshi.Json

data class AssetToAsset(
    @field:Json(name = "assetOrder")
    val assetOrder: Int? = null,
    @field:Json(name = "childAssetId")
    val childAssetId: Long? = null,
    @field:Json(name = "createdDate")
    val createdDate: Date? = null,
    @field:Json(name = "parentAssetId")
    val parentAssetId: Long? = null
)
