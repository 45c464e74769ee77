package com.wb.brainiac.model

import java.util.Date
import serialization.JsonNameAnnotation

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
    @field:JsonNameAnnotation(name = "assetComment")
    val assetComment: String? = null,
    @field:JsonNameAnnotation(name = "assetId")
    val assetId: Long? = null,
    @field:JsonNameAnnotation(name = "assetOrder")
    val assetOrder: Int? = null,
    @field:JsonNameAnnotation(name = "assetType")
    val assetType: String? = null,
    @field:JsonNameAnnotation(name = "createdDate")
    val createdDate: Date? = null,
    @field:JsonNameAnnotation(name = "defaultBanner")
    val defaultBanner: Int? = null,
    @field:JsonNameAnnotation(name = "defaultHorizontal")
    val defaultHorizontal: Int? = null,
    @field:JsonNameAnnotation(name = "defaultPortrait")
    val defaultPortrait: Int? = null,
    @field:JsonNameAnnotation(name = "isActive")
    val isActive: Int? = null,
    @field:JsonNameAnnotation(name = "name")
    val name: String? = null,
    @field:JsonNameAnnotation(name = "parentStackAssetId")
    val parentStackAssetId: Long? = null,
    @field:JsonNameAnnotation(name = "runtime")
    val runtime: String? = null,
    @field:JsonNameAnnotation(name = "titleId")
    val titleId: Long? = null,
    @field:JsonNameAnnotation(name = "mediaFile")
    val mediaFile: String? = null,
    @field:JsonNameAnnotation(name = "contentType")
    val contentType: Int? = null
)
