package com.bitmovin.player.api.deficiency

/**
 * Represents the base for warning event types.
 *
 * @property [code] the [WarningCode] of this instance
 * @property [message] a message describing this warning event
 */
interface WarningEvent {
    /**
     * Both members are non-null, so every warning event has a code and a message.
     */
    val code: WarningCode
    val message: String
}
