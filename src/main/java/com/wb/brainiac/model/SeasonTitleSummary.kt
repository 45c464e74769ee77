/*
 * Maps one season of a title from JSON with Moshi. Every field defaults to null except
 * seasonNumber, which has no default and so must be present, and the season's episodes come as
 * EpisodeTitleSummary lists. relationshipType travels as an integer code that the nested enum's
 * Adapter converts, and that adapter takes effect only once it is added to the Moshi builder.
 */
package com.wb.brainiac.model

data class SeasonTitleSummary (

    @com.squareup.moshi.Json(name = "defaultVideoId")
    val defaultVideoId : Long? = null,

    @com.squareup.moshi.Json(name = "titleId")
    val titleId : Long? = null,

    @com.squareup.moshi.Json(name = "titleName")
    val titleName : String? = null,

    @com.squareup.moshi.Json(name = "mfaRequired")
    val mfaRequired : Boolean? = null,

    @com.squareup.moshi.Json(name = "episodes")
    val episodes : List<EpisodeTitleSummary>? = null,

    @com.squareup.moshi.Json(name = "seasonNumber")
    val seasonNumber : Int,

    @com.squareup.moshi.Json(name = "relationshipType")
    val relationshipType : RelationshipTypeEnum? = null
) {

    /**
     * Each constant carries its integer wire code. The codes are not in declaration order
     * (HAS_OTHER is 200 but is listed after HAS_SEQUEL at 211), so conversion must match on the
     * code and not on the ordinal.
     */
    enum class RelationshipTypeEnum(val serializedValue: Int){

        ALTERNATIVE_VERSION(1),

        DIRECTORS_CUT(2),

        FEATURE(3),

        FORMAT(4),

        MINI_SERIES(5),

        MOW(6),

        PILOT(7),

        PILOT_MOW(8),

        PREQUEL(9),

        REISSUE(10),

        SEQUEL(11),

        OTHER(100),

        EPISODE(120),

        SEASON(121),

        REMAKE(122),

        LOCAL_PRODUCTION(123),

        SEGMENT(124),

        REPACKAGED_FOR_SALES(125),

        HAS_ALTERNATIVE_VERSION(201),

        HAS_DIRECTORS_CUT(202),

        HAS_FEATURE(203),

        HAS_FORMAT(204),

        HAS_MINI_SERIES(205),

        HAS_MOW(206),

        HAS_PILOT(207),

        HAS_PILOT_MOW(208),

        HAS_PREQUEL(209),

        HAS_REISSUE(210),

        HAS_SEQUEL(211),

        HAS_OTHER(200),

        HAS_EPISODE(220),

        HAS_SEASON(221),

        HAS_REMAKE(222),

        HAS_LOCAL_PRODUCTION(223),

        HAS_SEGMENT(224),

        HAS_REPACKAGED_FOR_SALES(225),

        /**
         * Fallback for serialized values that match no other constant
         */
        UNDEFINED(-1);


        class Adapter{
            @com.squareup.moshi.FromJson
            fun fromJson(value: Int): RelationshipTypeEnum {
                // A linear scan returns the first constant whose code matches, so 221 gives
                // HAS_SEASON. A code that no constant carries, such as 999, falls through to
                // UNDEFINED instead of failing.
                RelationshipTypeEnum.values().forEach {
                    if(it.serializedValue == value)
                        return it
                }
                return RelationshipTypeEnum.UNDEFINED
            }

            /**
             * Writes the constant's code back out, so an unknown code that was read as UNDEFINED
             * is written as -1. Reading 999 and serializing again yields -1, not 999.
             */
            @com.squareup.moshi.ToJson
            fun toJson(enum: RelationshipTypeEnum): Int {
                return enum.serializedValue
            }
        }
    }
}
