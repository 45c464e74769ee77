package com.wb.brainiac.model

import java.util.Date
import json.JsonNameAnnotation

/**
 * All eight fields are nullable with null defaults, so an instance built from partial data keeps
 * null for every value not supplied.
 */
data class AssetToTitle(
    @field:JsonNameAnnotation(name = "assetId")
    val assetId: Long? = null,
    @field:JsonNameAnnotation(name = "assetOrder")
    val assetOrder: Int? = null,
    @field:JsonNameAnnotation(name = "createdDate")
    val createdDate: Date? = null,
    @field:JsonNameAnnotation(name = "defaultBanner")
    val defaultBanner: Int? = null,
    @field:JsonNameAnnotation(name = "defaultHorizontal")
    val defaultHorizontal: Int? = null,
    @field:JsonNameAnnotation(name = "defaultPortrait")
    val defaultPortrait: Int? = null,
    @field:JsonNameAnnotation(name = "parentStackAssetId")
    val parentStackAssetId: Long? = null,
    @field:JsonNameAnnotation(name = "titleId")
    val titleId: Long? = null
)
