/*
 * Describes the status of one field of a title so that Moshi can read and write it as JSON and
 * Android can pass it between components as a Parcelable. Each enum gives every constant an
 * integer code. Each nested Adapter converts between that code and the constant, so the JSON holds
 * numbers instead of names. Every property defaults to null, so a missing key leaves that field
 * null.
 */
package com.wb.brainiac.model

import com.squareup.moshi.FromJson
import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.ToJson

@Parcelize
data class TitleStatus(
    @Json(name = "id")
    val id: Long? = null,
    @Json(name = "titleFieldNameType")
    val titleFieldNameType: TitleFieldNameTypeEnum? = null,
    @Json(name = "titleFieldStatusType")
    val titleFieldStatusType: TitleFieldStatusTypeEnum? = null,
    @Json(name = "validFieldStatus")
    val validFieldStatus: List<FieldStatus>? = null
) : Parcelable {
    /**
     * The codes have gaps: 3 and 13 have no constant, so reading 3 gives UNDEFINED.
     */
    enum class TitleFieldNameTypeEnum(val serializedValue: Int) {
        NAME(1),
        MPM(2),
        GALLERY(4),
        KEY_ART(5),
        DEFAULT_IMAGE(6),
        LOGO(7),
        EPISODIC_UNIT_PHOTO(8),
        SOCIAL_MEDIA(9),
        CREDITS(10),
        APP_SCREENER(11),
        SCREENER(12),
        VAM(14),
        TRAILER_PROMO(15),
        PRIF(16),
        SYNOPSIS(17),
        SHORT_SYNOPSIS(18),
        LOG_LINE_180(19),
        LOG_LINE_60(20),
        PRESS_KIT(21),
        RELEAS_DATE(22),
        RELEASE_COMPANY(23),
        RELEASE_TIME(24),
        GENRE(25),
        THEMES(26),
        CATALOGS(27),
        MASTERING_INFO(28),
        COOP_FORMS(29),
        UNDEFINED(-1);

        class Adapter {
            @ToJson
            fun toJson(enum: TitleFieldNameTypeEnum): Int {
                return enum.serializedValue
            }

            // Unknown values map to UNDEFINED
            @FromJson
            fun fromJson(value: Int): TitleFieldNameTypeEnum {
                // Scans the constants in declaration order. For example, 5 stops at KEY_ART, and 3
                // matches nothing and falls through to the default. UNDEFINED is written as -1,
                // and -1 reads back as UNDEFINED.
                return values().firstOrNull { it.serializedValue == value } ?: UNDEFINED
            }
        }
    }

    /**
     * The codes run from 1 to 20 with no gaps, plus -1 for UNDEFINED. UNKNOWN(20) is a real code,
     * separate from UNDEFINED.
     */
    enum class TitleFieldStatusTypeEnum(val serializedValue: Int) {
        INACTIVE(1),
        ACTIVE(2),
        MISSING(3),
        PLACEHOLDER(4),
        DONE(5),
        SENT(6),
        RECEIVED(7),
        PUBLISHED(8),
        FAILED(9),
        NO_COVERAGE(10),
        NOT_AVAILABLE(11),
        TALENT_ADDED(12),
        FILE_UPLOADED(13),
        NOT_NEEDED(14),
        STAGED(15),
        DONE_FIXED(16),
        DONE_PROXY_ONLY(17),
        NO_SCREENER(18),
        NO_MASTER(19),
        UNKNOWN(20),
        UNDEFINED(-1);

        class Adapter {
            @ToJson
            fun toJson(enum: TitleFieldStatusTypeEnum): Int {
                return enum.serializedValue
            }

            // Unknown values map to UNDEFINED
            @FromJson
            fun fromJson(value: Int): TitleFieldStatusTypeEnum {
                return values().firstOrNull { it.serializedValue == value } ?: UNDEFINED
            }
        }
    }
}
