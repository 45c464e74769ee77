/*
 * A Moshi model pairing a talent's display name with a role parsed from a numeric code.
 */
package com.wb.brainiac.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.ToJson

/**
 * A talent credited on a title, with the role it has there.
 */
data class TitleTalent(
    @Json(name = "displayTalentFullName")
    val displayTalentFullName: String? = null,
    @Json(name = "roleInTitle")
    val roleInTitle: RoleInTitleEnum? = null
) {
    /**
     * The same role codes as TitleRole.RoleInTitleEnum.
     */
    enum class RoleInTitleEnum(val serializedValue: Int) {
        /**
         * Codes run from 1 to 14 without gaps, and -1 is kept for unknown codes.
         */
        ACTOR(1),
        DIRECTOR(2),
        PRODUCER(3),
        VOICE_TALENT(4),
        HOST(5),
        WRITER(6),
        MUSICIAN(7),
        CHOREOGRAPHER(8),
        EXECUTIVE_PRODUCER(9),
        GUEST_STAR(10),
        AUTHOR(11),
        ANIMATED_CHARACTER(12),
        MISC_CREW(13),
        CREATOR(14),
        UNDEFINED(-1);

        class Adapter {
            /**
             * A code with no matching constant, such as 0 or 15, becomes UNDEFINED instead of
             * failing the whole parse.
             */
            @FromJson
            fun fromJson(json: Int) = values().firstOrNull { it.serializedValue == json } ?: UNDEFINED

            /**
             * Writes the constant's number back, so UNDEFINED is sent as -1.
             */
            @ToJson
            fun toJson(enum: RoleInTitleEnum) = enum.serializedValue
        }
    }
}
