package com.bitmovin.player.core

import java.io.IOException

/**
 * The outcome of a JSON post ([JsonPoster]): [GenericSourceError] carries the body of a successful
 * response, [IoSourceError] the error body of a failed response or the IOException of a request
 * that could not be made.
 */
sealed class SourceError {

    class GenericSourceError(val body: String?) : SourceError()

    /**
     * Both values default to null, so this can be built with no arguments.
     */
    class IoSourceError(
        val body: String? = null,
        val exception: IOException? = null,
    ) : SourceError()
}
