package com.wb.brainiac.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.ToJson
import java.util.Date

/**
 * Represents a single [PublishList] that is assigned to a [HomeScreen]
 *
 * @param id unique database id of the [HomeScreenPublishList]
 * @param publishListId unique id of the [PublishList] that is assigned to the [HomeScreen]
 * @param homeScreenId unique id of the [HomeScreen] that has the [PublishList] attached
 * @param publishListDisplayName name of the [PublishList]
 * @param displayOrder order imposed on the [HomeScreen]'s [PublishList]s
 * @param createdBy id of the user that made this entry in the database
 * @param createdDate timestamp of when this was added to the database
 * @param updatedBy id of the user that made the most recent change in the database
 * @param updatedDate timestamp of the most recent update
 * @param purposeType purpose-description of the underlying list.
 */
data class HomeScreenPublishList(
        @Json(name = "id")
        val id: Long,

        @Json(name = "publishListId")
        val publishListId: Long,

        @Json(name = "homeScreenId")
        val homeScreenId: Long? = null,

        @Json(name = "publishListDisplayName")
        val publishListDisplayName: String? = null,

        @Json(name = "displayOrder")
        val displayOrder: Int,

        @Json(name = "createdBy")
        val createdBy: String? = null,

        @Json(name = "createdDate")
        val createdDate: Date? = null,

        @Json(name = "updatedBy")
        val updatedBy: String? = null,

        @Json(name = "updatedDate")
        val updatedDate: Date? = null,

        @Json(name = "purposeType")
        val purposeType: PurposeTypeEnum? = null
) {
    /**
     * On the wire this enum is its Int code, not its constant name. That holds only when an
     * Adapter instance is added to the Moshi builder.
     */
    enum class PurposeTypeEnum constructor(val serializedValue: Int) {
        BILLBOARDS(1),
        CATEGORY_SELECTION(2),
        HOME_SELECTION(3),
        TITLE_SELECTION_PORTRAIT(4),
        TITLE_SELECTION_LANDSCAPE(5),
        TITLE_SELECTION_RESPONSIVE(6),
        TEXT_MENU(7),
        VIDEO_SELECTION(8),
        IMAGE_SELECTION(9),
        MIXED_ASSET_SELECTION(10),
        DOCUMENT_SELECTION(11),
        UNSTRUCTURED_SELECTION(12),
        /**
         * UNDEFINED is the fallback for unknown codes and writes back as -1, so an unknown code
         * does not survive a round trip: reading 42 and writing it again gives -1.
         */
        UNDEFINED(-1);

        class Adapter {
            // Unknown serialized values map to UNDEFINED
            @FromJson
            fun fromJson(value: Int): PurposeTypeEnum = PurposeTypeEnum.values().find {
                // The first match wins, so serialized values must stay unique or later constants
                // can never be read.
                it.serializedValue == value
            } ?: PurposeTypeEnum.UNDEFINED

            @ToJson
            fun toJson(enum: PurposeTypeEnum): Int = enum.serializedValue
        }
    }
}
