package com.wb.brainiac.model

import java.util.Date
import com.squareup.moshi.Json

/**
 * Title asset summary
 * @property assetComment Asset comment
 * @property assetId assetId
 * @property assetOrder Asset order
 * @property assetType Type of asset
 * @property createdDate Created date of asset
 * @property defaultBanner Default Banner flag
 * @property defaultHorizontal Default Horizontal flag
 * @property defaultPortrait Default Portrait flag
 * @property isActive If asset is in active state
 * @property name Asset name
 * @property parentStackAssetId Parent stack asset id
 * @property runtime Runtime of asset
 * @property titleId Title id for this asset
 * @property mediaFile Media file
 * @property contentType Asset content type
 */
data class TitleAssetSummaryV2(
    @field:Json(name = "assetComment")
    val assetComment: String? = null,
    @field:Json(name = "assetId")
    val assetId: Long? = null,
    @field:Json(name = "assetOrder")
    val assetOrder: Int? = null,
    @field:Json(name = "assetType")
    val assetType: String? = null,
    @field:Json(name = "createdDate")
    val createdDate: Date? = null,
    @field:Json(name = "defaultBanner")
    val defaultBanner: Int? = null,
    @field:Json(name = "defaultHorizontal")
    val defaultHorizontal: Int? = null,
    @field:Json(name = "defaultPortrait")
    val defaultPortrait: Int? = null,
    @field:Json(name = "isActive")
    val isActive: Int? = null,
    @field:Json(name = "name")
    val name: String? = null,
    @field:Json(name = "parentStackAssetId")
    val parentStackAssetId: Long? = null,
    @field:Json(name = "runtime")
    val runtime: String? = null,
    @field:Json(name = "titleId")
    val titleId: Long? = null,
    @field:Json(name = "mediaFile")
    val mediaFile: String? = null,
    @field:Json(name = "contentType")
    val contentType: Int? = null
)
