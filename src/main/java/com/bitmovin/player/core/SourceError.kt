package com.bitmovin.player.core

import java.io.IOException

sealed class SourceError(val sourceId: String?) {

    class GenericSourceError(sourceId: String?): SourceError(sourceId)

    /**
     * Both values default to null, so this can be built with no arguments.
     */
    class IoSourceError(
        sourceId: String? = null,
        private val cause: IOException? = null
    ): SourceError(sourceId)
}
