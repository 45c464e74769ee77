/*
 * Represents one entry of a publish list as Moshi maps it to and from JSON, with each property
 * bound by @Json to a key of the same name. Every property is nullable and defaults to null, so a
 * missing key decodes as null rather than failing. The nested enum decodes targetType from its
 * upper-case string. The Date fields need a Date adapter registered on the Moshi instance, because
 * Moshi has none built in.
 */
package com.wb.brainiac.model

import java.util.Date
import com.squareup.moshi.Json

/**
 * Data class equality compares all sixteen properties, including the audit dates.
 */
data class PublishListItem (

    @Json(name = "appSection")
    val appSection: String? = null,

    @Json(name = "assetId")
    val assetId: Long? = null,

    @Json(name = "createdBy")
    val createdBy: String? = null,

    @Json(name = "createdDate")
    val createdDate: Date? = null,

    @Json(name = "description")
    val description: String? = null,

    @Json(name = "displayAssetTypeName")
    val displayAssetTypeName: String? = null,

    @Json(name = "displayOrder")
    val displayOrder: Int? = null,

    @Json(name = "id")
    val id: Long? = null,

    @Json(name = "imageUrl")
    val imageUrl: String? = null,

    @Json(name = "publishListId")
    val publishListId: Long? = null,

    @Json(name = "targetType")
    val targetType: TargetTypeEnum? = null,

    @Json(name = "targetUrl")
    val targetUrl: String? = null,

    @Json(name = "updatedBy")
    val updatedBy: String? = null,

    @Json(name = "updatedDate")
    val updatedDate: Date? = null,

    @Json(name = "videoUrl")
    val videoUrl: String? = null,
    @Json(name = "audioUrl")
    val audioUrl: String? = null
) {
    /**
    * Defines TargetType
    */
    enum class TargetTypeEnum {
        /**
         * Each constant matches its exact upper-case JSON string, and Moshi's default enum adapter
         * throws a JsonDataException for any other value instead of returning null.
         */
        @Json(name = "TITLE")
        TITLE,
        @Json(name = "ASSET")
        ASSET,
        @Json(name = "INTERNAL_PAGE")
        INTERNAL_PAGE,
        @Json(name = "APP_SECTION")
        APP_SECTION,
        @Json(name = "EXTERNAL_WEB_PAGE")
        EXTERNAL_WEB_PAGE;
    }
}
