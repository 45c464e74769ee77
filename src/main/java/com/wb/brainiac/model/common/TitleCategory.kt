/*
 * Maps the integer codes used in JSON to title categories and sorts categories into series,
 * single-season, event, search and feature groups. Each group is a list checked with contains, so
 * null is in none of them. Adapter converts codes for Moshi: reading turns unknown codes into
 * UNDEFINED, while fromInt returns null for them.
 */
package com.wb.brainiac.model.common

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

enum class TitleCategory(val serializedValue: Int) {
    THEATRICAL_FEATURES(1),
    ANIMATED_FEATURES(2),
    MADE_FOR_VIDEO_FEATURES(3),
    SEASON_HALF_HOUR(4),
    SEASON_ONE_HOUR(5),
    TALK_SHOW_SEASON(6),
    GAME_SHOW_SEASON(7),
    ANIMATED_SERIES_SEASON(8),
    CARTOONS(9),
    MINI_SERIES(10),
    NETWORK(11),
    CABLE(12),
    PAY_TV(13),
    SPECIALS(14),
    ANIMATED_SPECIALS(15),
    COMEDY_SPECIALS(16),
    MUSIC_SPECIALS(17),
    SPORTS(18),
    DOCUMENTARIES(19),
    SHORT_PROGRAMS(20),
    MAKING_OF(21),
    /**
     * Codes skip 22, so fromInt(22) gives null and Adapter.fromJson(22) gives UNDEFINED.
     */
    EPISODE(23),
    SERIES_HALF_HOUR(24),
    SERIES_ONE_HOUR(25),
    TALK_SHOW(26),
    GAME_SHOW(27),
    ANIMATED_SERIES(28),
    FORMAT_RIGHTS(29),
    REALITY(30),
    REALITY_SEASON(31),
    DIRECT_TO_VIDEO(32),
    ANIMATION(33),
    CARTOONS_SEASON(34),
    SHORT_PROGRAMS_SEASON(35),
    EVENT(36),
    OTHER_PRODUCTS(37),
    SEGMENT(38),
    PROGRAMMING_PACKAGE(39),
    HBO_FILMS(40),
    HBO_DOCUMENTARY_FILMS(41),
    LIMITED_SERIES(42),
    DOCUSERIES(43),
    LIMITED_SERIES_SEASON(44),
    DOCUSERIES_SEASON(45),
    HBO_MAX_RELEASES(46),
    /**
     * Adapter.fromJson returns this for any code without an entry; its own code -1 also resolves
     * here.
     */
    UNDEFINED(-1);

    companion object {
        /**
         * Built once from entries; every code is distinct, so each key maps to exactly one
         * category.
         */
        private val map: Map<Int, TitleCategory> = entries.associateBy(TitleCategory::serializedValue)

        /**
         * For example, fromInt(5) is SEASON_ONE_HOUR but fromInt(99) is null.
         */
        fun fromInt(type: Int): TitleCategory? = map[type]

        fun isSeries(value: TitleCategory?) = seriesTypes.contains(value)

        fun isSingleSeason(value: TitleCategory?) = singleSeasonTypes.contains(value)
        private val singleSeasonTypes = listOf(
            MINI_SERIES,
            FORMAT_RIGHTS,
        )

        fun isEvent(value: TitleCategory?) = eventTypes.contains(value)
        /**
         * Holds series categories such as SERIES_HALF_HOUR and MINI_SERIES, so isEvent can be true
         * together with isSeries or isSingleSeason.
         */
        private val eventTypes = listOf(
            THEATRICAL_FEATURES,
            ANIMATED_FEATURES,
            MADE_FOR_VIDEO_FEATURES,
            NETWORK,
            CABLE,
            PAY_TV,
            SPECIALS,
            ANIMATED_SPECIALS,
            COMEDY_SPECIALS,
            MUSIC_SPECIALS,
            SPORTS,
            DOCUMENTARIES,
            SHORT_PROGRAMS,
            MAKING_OF,
            DIRECT_TO_VIDEO,
            ANIMATION,
            OTHER_PRODUCTS,
            HBO_FILMS,
            HBO_DOCUMENTARY_FILMS,
            HBO_MAX_RELEASES,
            SERIES_HALF_HOUR,
            SERIES_ONE_HOUR,
            ANIMATED_SERIES,
            TALK_SHOW,
            GAME_SHOW,
            REALITY,
            CARTOONS,
            SHORT_PROGRAMS,
            LIMITED_SERIES,
            DOCUSERIES,
            MINI_SERIES,
            PROGRAMMING_PACKAGE,
            EVENT,
        )

        fun isSearch(value: TitleCategory?) = searchTypes.contains(value)
        /**
         * Public, unlike the other lists; it leaves out every season category, EPISODE and
         * UNDEFINED, so isSearch(SEASON_ONE_HOUR) is false.
         */
        val searchTypes =
            listOf(
                THEATRICAL_FEATURES,
                ANIMATED_FEATURES,
                MADE_FOR_VIDEO_FEATURES,
                CARTOONS,
                MINI_SERIES,
                NETWORK,
                CABLE,
                PAY_TV,
                SPECIALS,
                ANIMATED_SPECIALS,
                COMEDY_SPECIALS,
                MUSIC_SPECIALS,
                SPORTS,
                DOCUMENTARIES,
                SHORT_PROGRAMS,
                MAKING_OF,
                SERIES_HALF_HOUR,
                SERIES_ONE_HOUR,
                TALK_SHOW,
                GAME_SHOW,
                ANIMATED_SERIES,
                FORMAT_RIGHTS,
                REALITY,
                DIRECT_TO_VIDEO,
                ANIMATION,
                EVENT,
                OTHER_PRODUCTS,
                SEGMENT,
                PROGRAMMING_PACKAGE,
                HBO_FILMS,
                HBO_DOCUMENTARY_FILMS,
                LIMITED_SERIES,
                DOCUSERIES,
                HBO_MAX_RELEASES
            )

        /**
         * isFeature joins this list with singleSeasonTypes on each call; anything in neither
         * counts as a feature, including null, UNDEFINED and season categories, so
         * isFeature(SEASON_ONE_HOUR) is true.
         */
        private val seriesTypes = listOf(
            CARTOONS,
            SHORT_PROGRAMS,
            SERIES_HALF_HOUR,
            SERIES_ONE_HOUR,
            TALK_SHOW,
            GAME_SHOW,
            ANIMATED_SERIES,
            REALITY,
            LIMITED_SERIES,
            DOCUSERIES,
        )

        // A feature is anything that is neither a series nor a single season
        fun isFeature(value: TitleCategory?): Boolean =
            !(seriesTypes + singleSeasonTypes).contains(value)
    }

    /**
     * Registered with Moshi, it reads and writes categories as their integer codes.
     */
    class Adapter {
        @FromJson
        fun fromJson(value: Int): TitleCategory {
            // Scans all entries instead of the companion map, and falls back to UNDEFINED so
            // reading never yields null.
            return TitleCategory.values().find { it.serializedValue == value }
                ?: UNDEFINED
        }

        /**
         * Writes serializedValue, so UNDEFINED becomes -1; because of the !!, a null value throws
         * NullPointerException.
         */
        @ToJson
        fun toJson(value: TitleCategory?): Int = value!!.serializedValue
    }
}
