package com.bitmovin.player.api.deficiency

/**
 * Base interface for all [ErrorCode]s and [WarningCode]s.
 */
sealed interface DeficiencyCode {

    /**
     * The value of the error or warning code
     */
    val value: Int
}
