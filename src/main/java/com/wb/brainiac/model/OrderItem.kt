/*
 * Describes one order line as exchanged in JSON, with Moshi's @Json annotations tying each wire
 * key to a property. Every property is nullable and defaults to null, so a key missing from the
 * payload leaves its property null rather than failing. Status values travel as strings matched by
 * enum name. Asset types travel as integers and decode only through the nested Adapter, which has
 * to be added to the Moshi instance that reads this class.
 */
package com.wb.brainiac.model

import java.util.Date
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.ToJson

data class OrderItem(

    @Json(name = "assetId")
    val assetId: Long? = null,

    @Json(name = "assetType")
    val assetType: AssetTypeEnum? = null,

    @Json(name = "createdBy")
    val createdBy: String? = null,

    @Json(name = "createdDate")
    val createdDate: Date? = null,

    @Json(name = "displayTitleName")
    val displayTitleName: String? = null,

    @Json(name = "fullRunningOrder")
    val fullRunningOrder: String? = null,

    @Json(name = "id")
    val id: Long? = null,

    @Json(name = "orderId")
    val orderId: Long? = null,

    @Json(name = "parentTitleDisplayName")
    val parentTitleDisplayName: String? = null,

    @Json(name = "status")
    val status: StatusEnum? = null,

    @Json(name = "titleId")
    val titleId: Long? = null,

    @Json(name = "titleCategory")
    val titleCategory: Int? = null,

    @Json(name = "titleCategoryName")
    val titleCategoryName: String? = null,

    @Json(name = "updatedBy")
    val updatedBy: String? = null,

    @Json(name = "updatedDate")
    val updatedDate: Date? = null
) {
    enum class StatusEnum {
    @Json(name = "PROCESS_SUCCESS")
    PROCESS_SUCCESS,
    @Json(name = "PROCESS_FAIL")
    PROCESS_FAIL,
    @Json(name = "NOT_PROCESSED")
    NOT_PROCESSED,
    @Json(name = "READY_TO_DOWNLOAD")
    READY_TO_DOWNLOAD,
    @Json(name = "REQUESTED")
    REQUESTED,
    @Json(name = "APPROVED")
    APPROVED,
    @Json(name = "PROCESSING")
    PROCESSING,
    @Json(name = "IN_CART")
    IN_CART,
    @Json(name = "DOWNLOADED")
    DOWNLOADED,
    @Json(name = "ERROR")
    ERROR
    }


    enum class AssetTypeEnum(val serializedValue: Int) {
        IMAGE(1),
        VIDEO(2),
        AUDIO(3),
        PRESS_RELEASE(4),
        PRESS_KIT(5),
        FACT_SHEET(6),
        SPEC_SHEET(7),
        SALES_SHEET(8),
        PROGRAMMING_GRID(9),
        BULLETIN(10),
        SYNOPSIS(11),
        MISCELLANEOUS(12),
        MERCHANDISE(13),
        RESEARCH_LINK(14),
        RESEARCH_FILE(15),
        BIZ_FILE(16),
        BIZ_DOC(17),
        MARKETING(18),
        SERIES_MARKETING_TOOL_KITS(19),
        MARS_VIDEO(20),
        DOCUMENT(21),
        SCRIPT(22),
        UNDEFINED(-1);

        // Maps the numeric wire value to the enum, falling back to UNDEFINED for unknown values
        class Adapter {
            /**
             * Scans all constants linearly for a matching code, so 20 gives MARS_VIDEO and 99
             * gives UNDEFINED.
             */
            @FromJson
            fun fromJson(value: Int): AssetTypeEnum =
                AssetTypeEnum.values().find { it.serializedValue == value } ?: AssetTypeEnum.UNDEFINED

            /**
             * An unknown code read as UNDEFINED is written back as -1, so the original number is
             * lost on a round trip.
             */
            @ToJson
            fun toJson(enum: AssetTypeEnum): Int = enum.serializedValue
        }
    }
}
