package com.bitmovin.player.api.deficiency

/**
 * Interface for event type to report error to player users.
 */
interface ErrorEvent {
    /**
     * The error code (see [ErrorCode])
     */
    val code: ErrorCode

    /**
     * A message describing this error
     */
    val message: String

    /**
     * Additional data attached to this error, if any
     */
    val data: Any?
}
