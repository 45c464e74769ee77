package com.wb.brainiac.model

import java.util.Date
import json.JsonNameAnnotation

data class BrowseGroup (
    @field:JsonNameAnnotation(name = "assettypeId")
    val assettypeId: Int? = null,
    @field:JsonNameAnnotation(name = "createdBy")
    val createdBy: String? = null,
    @field:JsonNameAnnotation(name = "createdDate")
    val createdDate: Date? = null,
    @field:JsonNameAnnotation(name = "description")
    val description: String? = null,
    @field:JsonNameAnnotation(name = "displayAssetType")
    val displayAssetType: String? = null,
    @field:JsonNameAnnotation(name = "displayCategoryName")
    val displayCategoryName: String? = null,
    @field:JsonNameAnnotation(name = "groupCategoryType")
    val groupCategoryType: GroupCategoryTypeEnum? = null,
    @field:JsonNameAnnotation(name = "id")
    val id: Long? = null,
    @field:JsonNameAnnotation(name = "isActive")
    val isActive: Int? = null,
    @field:JsonNameAnnotation(name = "isRestricted")
    val isRestricted: Int? = null,
    @field:JsonNameAnnotation(name = "name")
    val name: String? = null,
    @field:JsonNameAnnotation(name = "numberOfItemsInGroup")
    val numberOfItemsInGroup: Int? = null,
    @field:JsonNameAnnotation(name = "titleCatalogType")
    val titleCatalogType: TitleCatalogTypeEnum? = null,
    @field:JsonNameAnnotation(name = "updatedBy")
    val updatedBy: String? = null,
    @field:JsonNameAnnotation(name = "updatedDate")
    val updatedDate: Date? = null
)
{
    /**
     * Each constant names its JSON value in its annotation. That name currently matches the
     * constant name.
     */
    enum class GroupCategoryTypeEnum
    {
        @JsonNameAnnotation(name = "TITLE")
        TITLE,
        @JsonNameAnnotation(name = "ASSET")
        ASSET,
        @JsonNameAnnotation(name = "USER")
        USER
    }

    /**
     * The JSON values are fixed by the annotations, as in GroupCategoryTypeEnum.
     */
    enum class TitleCatalogTypeEnum
    {
        @JsonNameAnnotation(name = "REGULAR")
        REGULAR,
        @JsonNameAnnotation(name = "LIBRARY")
        LIBRARY,
        @JsonNameAnnotation(name = "SLATE_YEAR")
        SLATE_YEAR,
        @JsonNameAnnotation(name = "CURRENT_SLATE_YEAR")
        CURRENT_SLATE_YEAR
    }
}
