package com.wb.brainiac.model

import java.util.Date
import json.JsonNameAnnotation

/**
 * Every field defaults to null; equality and hashCode compare all four, including createdDate.
 */
data class AssetToAsset(
    @field:JsonNameAnnotation(name = "assetOrder")
    val assetOrder: Int? = null,
    @field:JsonNameAnnotation(name = "childAssetId")
    val childAssetId: Long? = null,
    @field:JsonNameAnnotation(name = "createdDate")
    val createdDate: Date? = null,
    @field:JsonNameAnnotation(name = "parentAssetId")
    val parentAssetId: Long? = null
)
