package com.wb.brainiac.model

import w8.b_2
import java.util.Date

/**
 * Every property is nullable with a null default, so any subset may be absent and Document() is
 * valid. Equality and hashCode cover all fourteen fields. copy() is shallow, so both copies share
 * the same mutable Date instances.
 */
data class Document(
    @b_2(name = "active") val active: Int? = null,
    @b_2(name = "body") val body: String? = null,
    @b_2(name = "copyrightText") val copyrightText: String? = null,
    @b_2(name = "copyrightYear") val copyrightYear: String? = null,
    @b_2(name = "createdBy") val createdBy: String? = null,
    @b_2(name = "createdDate") val createdDate: Date? = null,
    @b_2(name = "documentSuperType") val documentSuperType: DocumentSuperTypeEnum? = null,
    @b_2(name = "documentType") val documentType: DocumentTypeEnum? = null,
    @b_2(name = "documentURL") val documentURL: String? = null,
    @b_2(name = "id") val id: Long? = null,
    @b_2(name = "keyword") val keyword: String? = null,
    @b_2(name = "name") val name: String? = null,
    @b_2(name = "updatedBy") val updatedBy: String? = null,
    @b_2(name = "updatedDate") val updatedDate: Date? = null
) {
    /**
     * Declaration order fixes ordinal, values() order and compareTo. Inserting or reordering
     * constants changes those for every later constant.
     */
    enum class DocumentSuperTypeEnum {
        @b_2(name = "PRESS_FILE")
        PRESS_FILE,

        @b_2(name = "OTHER")
        OTHER,

        @b_2(name = "RESEARCH_FILE")
        RESEARCH_FILE,

        @b_2(name = "INTERNAL_FILE")
        INTERNAL_FILE,

        @b_2(name = "MARKETING_SAMPLE")
        MARKETING_SAMPLE,

        @b_2(name = "MARKETING_TOOL_KIT")
        MARKETING_TOOL_KIT
    }

    /**
     * Declaration order sets ordinal, values() order and compareTo here too, so append new
     * constants rather than inserting them.
     */
    enum class DocumentTypeEnum {
        @b_2(name = "PRESS_KIT")
        PRESS_KIT,

        @b_2(name = "PRESS_RELEASE")
        PRESS_RELEASE,

        @b_2(name = "OTHER_DOCUMENT")
        OTHER_DOCUMENT,

        @b_2(name = "TRIVIA")
        TRIVIA,

        @b_2(name = "MARKETING_TOOL_KIT")
        CREDITS,

        @b_2(name = "RATINGS_FLASH")
        RATINGS_FLASH,

        @b_2(name = "v")
        US_RATINGS,

        @b_2(name = "US_PRIMETIME_SCHEDULE")
        US_PRIMETIME_SCHEDULE,

        @b_2(name = "US_ADVERTISERS")
        US_ADVERTISERS,

        @b_2(name = "PITCHES")
        PITCHES,

        @b_2(name = "INTERNATIONAL_RESEARCH")
        INTERNATIONAL_RESEARCH,

        @b_2(name = "PRODUCT_REPORT")
        PRODUCT_REPORT,

        @b_2(name = "LOCAL_ACQUISITIONS_CO_PRODUCTIONS")
        LOCAL_ACQUISITIONS_CO_PRODUCTIONS,

        @b_2(name = "AIR_DATE_SCHEDULES")
        AIR_DATE_SCHEDULES,

        @b_2(name = "THEATRICAL_GRID")
        THEATRICAL_GRID,

        @b_2(name = "VIDEO_SAMPLE")
        VIDEO_SAMPLE,

        @b_2(name = "ONLINE_CAMPAIGN")
        ONLINE_CAMPAIGN,

        @b_2(name = "PRESS_AND_PUBLICITY")
        PRESS_AND_PUBLICITY,

        @b_2(name = "PRINT_CAMPAIGN")
        PRINT_CAMPAIGN,

        @b_2(name = "PROMOTION_OR_CONTEST")
        PROMOTION_OR_CONTEST,

        @b_2(name = "TRANSCRIPT")
        TRANSCRIPT,

        @b_2(name = "WB_PRESENTATION")
        WB_PRESENTATION,

        @b_2(name = "MISCELLANEOUS")
        MISCELLANEOUS,

        @b_2(name = "AFFILIATE_TOOL_KIT")
        AFFILIATE_TOOL_KIT,

        @b_2(name = "ASSET_GUIDE")
        ASSET_GUIDE,

        @b_2(name = "PRODUCTION_GUIDE")
        PRODUCTION_GUIDE,

        @b_2(name = "MARKETING_GUIDE")
        MARKETING_GUIDE,

        @b_2(name = "PRIF")
        PRIF
    }
}
