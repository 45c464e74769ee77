package com.wb.brainiac.model

import java.util.Date
import json.FromJsonAnnotation
import json.JsonNameAnnotation
import json.ToJsonAnnotation

data class TitleLanguageAvailability(
    @field: JsonNameAnnotation(name = "titleLanguageAvailabilityId")
    val titleLanguageAvailabilityId: Long? = null,

    @field: JsonNameAnnotation(name = "mpmNumber")
    val mpmNumber: String? = null,

    @field: JsonNameAnnotation(name = "languageCode")
    val languageCode: String? = null,

    @field: JsonNameAnnotation(name = "elementType")
    val elementType: ElementTypeEnum? = null,

    @field: JsonNameAnnotation(name = "versionCode")
    val versionCode: String? = null,

    @field: JsonNameAnnotation(name = "languageDesc")
    val languageDesc: String? = null,

    @field: JsonNameAnnotation(name = "versionDesc")
    val versionDesc: String? = null,

    @field: JsonNameAnnotation(name = "availableDate")
    val availableDate: Date? = null,
) {


    /**
     * Written as serializedValue rather than the constant name, so renumbering an entry changes
     * the JSON format.
     */
    enum class ElementTypeEnum(val serializedValue: Int) {

        AUDIO(0),

        SUBTITLE(1),

        /**
         * Also the fallback for unknown codes, so no real element type may use -1.
         */
        UNDEFINED(-1) ;

        class Adapter {
            // Unknown serialized values map to UNDEFINED
            @FromJsonAnnotation
            fun fromJson(serializedValue: Int) = values().find { it.serializedValue == serializedValue } ?: UNDEFINED

            /**
             * An unknown code such as 5 reads as UNDEFINED and writes back as -1.
             */
            @ToJsonAnnotation
            fun toJson(valueEnum: ElementTypeEnum) = valueEnum.serializedValue
        }
    }
}
