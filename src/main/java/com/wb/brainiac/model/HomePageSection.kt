/*
 * Places a publish list on a home page as one section of an enum-typed kind, in a JSON record with
 * audit fields.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json
import java.util.Date

data class HomePageSection (
    @Json(name = "createdBy")
    val createdBy: String ? = null,

    @Json(name = "createdDate")
    val createdDate: Date? = null,

    @Json(name = "homePageId")
    val homePageId: Long? = null,

    @Json(name = "publishListId")
    val publishListId: Long? = null,

    @Json(name = "sectionType")
    val sectionType: SectionTypeEnum? = null,

    @Json(name = "updatedBy")
    val updatedBy: String ? = null,

    @Json(name = "updatedDate")
    val updatedDate: Date ? = null
) {

    /**
     * Possible values of sectionType
     */
    enum class SectionTypeEnum {
        /**
         * Each Json string repeats its constant's name and does not follow a Kotlin rename.
         */
        @Json(name = "BILLBOARD")
        BILLBOARD,

        @Json(name = "SMALL_BILLBOARD")
        SMALL_BILLBOARD,

        @Json(name = "TITLE_ONE")
        TITLE_ONE,

        @Json(name = "TITLE_TWO")
        TITLE_TWO,

        /**
         * Moshi's built-in enum adapter rejects any sectionType string not listed here with a
         * JsonDataException, so a new type string in the JSON needs a matching constant here.
         */
        @Json(name = "TITLE_THREE")
        TITLE_THREE
    }
}
