package com.wb.brainiac.model

import w8.b_2
import java.util.Date

/**
 * sectionType defaults to null like every field, so a when over it needs a null branch.
 */
data class HomePageSection (
    @b_2(name = "createdBy")
    val createdBy: String ? = null,

    @b_2(name = "createdDate")
    val createdDate: Date? = null,

    @b_2(name = "homePageId")
    val homePageId: Long? = null,

    @b_2(name = "publishListId")
    val publishListId: Long? = null,

    @b_2(name = "sectionType")
    val sectionType: SectionTypeEnum? = null,

    @b_2(name = "updatedBy")
    val updatedBy: String ? = null,

    @b_2(name = "updatedDate")
    val updatedDate: Date ? = null
) {

    /**
     * Possible values of sectionType
     */
    enum class SectionTypeEnum {
        /**
         * Each b_2 string repeats its constant's name and does not follow a Kotlin rename.
         */
        @b_2(name = "BILLBOARD")
        BILLBOARD,

        @b_2(name = "SMALL_BILLBOARD")
        SMALL_BILLBOARD,

        @b_2(name = "TITLE_ONE")
        TITLE_ONE,

        @b_2(name = "TITLE_TWO")
        TITLE_TWO,

        @b_2(name = "TITLE_THREE")
        TITLE_THREE
    }
}
