package com.bitmovin.player.api.deficiency

import com.bitmovin.player.json.WarningCodeAdapter
import com.google.gson.annotations.JsonAdapter

/**
 * An interface that groups different types of warning codes that can occur in the player.
 *
 * @see PlayerWarningCode
 * @see SourceWarningCode
 * @see OfflineWarningCode
 */
@JsonAdapter(WarningCodeAdapter::class)
interface WarningCode : DeficiencyCode {
    /**
     * Lookup order matters: a value in more than one enum resolves to the first match, and a value
     * in none throws.
     */
    companion object {
        /**
         * Get the WarningCode for a given integer warning code value.
         *
         * @param [value] the integer value
         */
        fun fromValue(value: Int): WarningCode = PlayerWarningCode.fromValue(value)
            ?: SourceWarningCode.fromValue(value)
            ?: OfflineWarningCode.fromValue(value)
            ?: throw IllegalArgumentException("Warning code $value could not be categorized")
    }
}
