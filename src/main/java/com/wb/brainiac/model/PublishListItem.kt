package com.wb.brainiac.model

import java.util.Date
import json.JsonNameAnnotation

/**
 * Every one of the sixteen fields is nullable and defaults to null, so an item can be built from
 * any subset of keys. Data class equality compares all of them, including the created and updated
 * audit fields.
 */
data class PublishListItem (

    @JsonNameAnnotation(name = "appSection")
    val appSection: String? = null,

    @JsonNameAnnotation(name = "assetId")
    val assetId: Long? = null,

    @JsonNameAnnotation(name = "createdBy")
    val createdBy: String? = null,

    @JsonNameAnnotation(name = "createdDate")
    val createdDate: Date? = null,

    @JsonNameAnnotation(name = "description")
    val description: String? = null,

    @JsonNameAnnotation(name = "displayAssetTypeName")
    val displayAssetTypeName: String? = null,

    @JsonNameAnnotation(name = "displayOrder")
    val displayOrder: Int? = null,

    @JsonNameAnnotation(name = "id")
    val id: Long? = null,

    @JsonNameAnnotation(name = "imageUrl")
    val imageUrl: String? = null,

    @JsonNameAnnotation(name = "publishListId")
    val publishListId: Long? = null,

    @JsonNameAnnotation(name = "targetType")
    val targetType: TargetTypeEnum? = null,

    @JsonNameAnnotation(name = "targetUrl")
    val targetUrl: String? = null,

    @JsonNameAnnotation(name = "updatedBy")
    val updatedBy: String? = null,

    @JsonNameAnnotation(name = "updatedDate")
    val updatedDate: Date? = null,

    @JsonNameAnnotation(name = "videoUrl")
    val videoUrl: String? = null,
    @JsonNameAnnotation(name = "audioUrl")
    val audioUrl: String? = null
) {
    /**
    * Defines TargetType
    */
    enum class TargetTypeEnum {
        /**
         * Each annotated name matches its constant name exactly, so renaming a constant means
         * updating its annotation too.
         */
        @JsonNameAnnotation(name = "TITLE")
        TITLE,
        @JsonNameAnnotation(name = "ASSET")
        ASSET,
        @JsonNameAnnotation(name = "INTERNAL_PAGE")
        INTERNAL_PAGE,
        @JsonNameAnnotation(name = "APP_SECTION")
        APP_SECTION,
        @JsonNameAnnotation(name = "EXTERNAL_WEB_PAGE")
        EXTERNAL_WEB_PAGE;
    }
}
