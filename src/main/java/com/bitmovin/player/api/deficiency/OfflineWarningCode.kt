package com.bitmovin.player.api.deficiency

import com.google.gson.annotations.JsonAdapter

import com.bitmovin.player.json.WarningCodeAdapter

/**
 * Represents all possible warnings that might happen while working with offline content.
 */
@JsonAdapter(WarningCodeAdapter::class)
enum class OfflineWarningCode(override val value: Int) : WarningCode {

    /**
     * Used to represent any other warnings not covered with more specific warning codes.
     */
    General(3001),
    ;

    internal companion object {
        /**
         * The map is built on the first lookup. Values must stay unique because associateBy keeps
         * only the last duplicate.
         */
        private val map: kotlin.collections.Map<Int, OfflineWarningCode> by lazy {
            values().associateBy { it.value }
        }

        @JvmStatic
        fun fromValue(code: Int): OfflineWarningCode? {
            // Any code other than 3001 gives null.
            return map[code]
        }
    }
}
