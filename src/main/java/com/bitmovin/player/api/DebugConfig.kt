package com.bitmovin.player.api

object DebugConfig {
    /**
     * Provides access to a global flag to enable or disable player logging.
     *
     * The global flag is set to `false` by default.
     */
    @JvmStatic
    var isLoggingEnabled: Boolean = false
}
