package com.bitmovin.player.api.deficiency

import com.google.gson.annotations.JsonAdapter

import com.bitmovin.player.json.WarningCodeAdapter

/**
 * Represents all possible warnings that might happen while working with player.
 */
@JsonAdapter(WarningCodeAdapter::class)
enum class PlayerWarningCode(override val value: Int) : WarningCode {

    /**
     * Used to represent any other warnings not covered with more specific warning codes.
     */
    General(1001),
    ;

    internal companion object {
        /**
         * The map is built on the first lookup. Values must stay unique because associateBy keeps
         * only the last duplicate.
         */
        private val map: kotlin.collections.Map<Int, PlayerWarningCode> by lazy {
            values().associateBy { it.value }
        }

        @JvmStatic
        fun fromValue(code: Int): PlayerWarningCode? {
            // Any code other than 1001 gives null.
            return map[code]
        }
    }
}
