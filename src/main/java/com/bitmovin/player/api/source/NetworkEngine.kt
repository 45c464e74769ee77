package com.bitmovin.player.api.source

import org.chromium.net.CronetEngine

sealed interface NetworkEngine {
    data class Cronet(val cronetEngine: CronetEngine) : NetworkEngine

    data class HttpURLConnection(
        /**
         * Indicates whether redirects to a different protocol (e.g. from HTTP to HTTPS) should be
         * allowed from a particular media origin to continue loading a manifest or segment.
         */
        val allowCrossProtocolRedirects: Boolean = false,
    ) : NetworkEngine {
        /**
         * The companion is itself an engine, so bare `HttpURLConnection` works; it is not equal to
         * `HttpURLConnection()`.
         */
        companion object : NetworkEngine
    }
}
