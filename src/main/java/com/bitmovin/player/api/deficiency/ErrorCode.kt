package com.bitmovin.player.api.deficiency

import com.google.gson.annotations.JsonAdapter

import com.bitmovin.player.json.ErrorCodeAdapter

/**
 * Base interface for any errors with this player.
 */
@JsonAdapter(ErrorCodeAdapter::class)
sealed interface ErrorCode : DeficiencyCode {

    companion object {
        /**
         * Get an [ErrorCode] from a given code value.
         * The code must be aligned with the following error categories:
         * [PlayerErrorCode], [SourceErrorCode] and [OfflineErrorCode].
         *
         * @param value the code value the [ErrorCode] should be fetched for
         * @return the fetched [ErrorCode]
         */
        fun fromValue(value: Int): ErrorCode {
            // Categories are tried in order Player, Source, Offline, and the first match wins. A
            // value unknown to all three throws instead of returning null.
            return PlayerErrorCode.fromValue(value)
                ?: SourceErrorCode.fromValue(value)
                ?: OfflineErrorCode.fromValue(value)
                ?: throw IllegalArgumentException("Error code $value could not be categorized")
        }
    }
}
