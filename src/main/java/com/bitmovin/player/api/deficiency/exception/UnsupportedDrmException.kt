package com.bitmovin.player.api.deficiency.exception

/**
 * Thrown when attempting to play a DRM-protected media item on a device
 * which does not support the specified DRM protection scheme.
 */
class UnsupportedDrmException : Exception {

    /**
     * Creates an UnsupportedDrmException.
     */
    constructor(message: String? = null) : super(message)

    /**
     * Creates an UnsupportedDrmException with a cause.
     */
    constructor(cause: Throwable? = null) : super(cause)
}
