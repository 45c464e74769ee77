package com.bitmovin.player.api.deficiency

import com.google.gson.annotations.JsonAdapter

import com.bitmovin.player.json.ErrorCodeAdapter

/**
 * Represents all possible errors that might happen while working with player.
 */
@JsonAdapter(ErrorCodeAdapter::class)
enum class PlayerErrorCode(override val value: Int) : ErrorCode {
    /**
     * Used to represent any other errors not covered with more specific error codes.
     */
    General(1001),

    /**
     * LicenseKeyNotFound for this player instance.
     */
    LicenseKeyNotFound(1002),

    /**
     * LicenseAuthenticationFailed for this authentication request.
     */
    LicenseAuthenticationFailed(1003),
    ;

    internal companion object {
        /**
         * The map is built on the first lookup. Values must stay unique because associateBy keeps
         * only the last duplicate.
         */
        private val map: kotlin.collections.Map<Int, PlayerErrorCode> by lazy {
            values().associateBy { it.value }
        }

        @JvmStatic
        fun fromValue(code: Int): PlayerErrorCode? {
            // Codes outside 1001 to 1003 give null, so ErrorCode.fromValue falls through to
            // SourceErrorCode.
            return map[code]
        }
    }
}
