/*
 * Records that a language version of a title's audio or subtitles is available, and from when. The
 * element type travels in JSON as an integer, which the nested Adapter converts to and from the
 * enum.
 */
package com.wb.brainiac.model

import java.util.Date
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.ToJson

data class TitleLanguageAvailability(
    @field: Json(name = "titleLanguageAvailabilityId")
    val titleLanguageAvailabilityId: Long? = null,

    @field: Json(name = "mpmNumber")
    val mpmNumber: String? = null,

    @field: Json(name = "languageCode")
    val languageCode: String? = null,

    @field: Json(name = "elementType")
    val elementType: ElementTypeEnum? = null,

    @field: Json(name = "versionCode")
    val versionCode: String? = null,

    @field: Json(name = "languageDesc")
    val languageDesc: String? = null,

    @field: Json(name = "versionDesc")
    val versionDesc: String? = null,

    @field: Json(name = "availableDate")
    val availableDate: Date? = null,
) {


    /**
     * Each constant carries the integer that stands for it in JSON.
     */
    enum class ElementTypeEnum(val serializedValue: Int) {

        AUDIO(0),

        SUBTITLE(1),

        UNDEFINED(-1) ;

        /**
         * This takes effect only once added to a Moshi builder. When reading, 1 becomes SUBTITLE
         * and 5 becomes UNDEFINED.
         */
        class Adapter {
            // Unknown serialized values map to UNDEFINED
            @FromJson
            fun fromJson(serializedValue: Int) = values().find { it.serializedValue == serializedValue } ?: UNDEFINED

            /**
             * Writes each constant's own integer, so UNDEFINED is written as -1.
             */
            @ToJson
            fun toJson(valueEnum: ElementTypeEnum) = valueEnum.serializedValue
        }
    }
}
