package com.wb.brainiac.model

import java.util.Date
import w8.b_2

/**
 * Every property is nullable and defaults to null, so the class can be built with no arguments and
 * any field may be absent; callers must handle null for each. active, hasDrm, mamPublishRequest
 * and publishedToScreeners are Int? while mfaRequired is Boolean?. Data-class equality compares
 * all fields, including both dates and every list.
 */
data class BrowseAsset(
    @field:b_2(name = "active")
    val active: Int? = null,
    @field:b_2(name = "assetGroup")
    val assetGroup: List<Long>? = null,
    @field:b_2(name = "assetName")
    val assetName: String? = null,
    @field:b_2(name = "mediaKey")
    val mediaKey: String? = null,
    @field:b_2(name = "mfaRequired")
    val mfaRequired: Boolean? = null,
    @field:b_2(name = "assetType")
    val assetType: Int? = null,
    @field:b_2(name = "browseTitleList")
    val browseTitleList: List<BrowseTitle>? = null,
    @field:b_2(name = "contentType")
    val contentType: String? = null,
    @field:b_2(name = "createdBy")
    val createdBy: String? = null,
    @field:b_2(name = "createdDate")
    val createdDate: Date? = null,
    @field:b_2(name = "displayAssetTypeName")
    val displayAssetTypeName: String? = null,
    @field:b_2(name = "id")
    val id: Long? = null,
    @field:b_2(name = "mamPublishRequest")
    val mamPublishRequest: Int? = null,
    @field:b_2(name = "publishedToScreeners")
    val publishedToScreeners: Int? = null,
    @field:b_2(name = "keyword")
    val keyword: String? = null,
    @field:b_2(name = "mediaAssetKeywordTerm")
    val mediaAssetKeywordTerm: List<String>? = null,
    @field:b_2(name = "secureUserGroup")
    val secureUserGroup: List<Long>? = null,
    @field:b_2(name = "updatedBy")
    val updatedBy: String? = null,
    @field:b_2(name = "updatedDate")
    val updatedDate: Date? = null,
    @field:b_2(name = "mediaFile")
    val mediaFile: String? = null,
    @field:b_2(name = "runtime")
    val runtime: String? = null,
    @field:b_2(name = "assetComment")
    val assetComment: String? = null,
    @field:b_2(name = "deliveryType")
    val deliveryType: Int? = null,
    @field:b_2(name = "hasDrm")
    val hasDrm: Int? = null
)
