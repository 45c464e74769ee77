package com.bitmovin.player.api.network

import java.util.concurrent.Future

/**
 * Lets an app change a HTTP request before the player sends it.
 */
public fun interface PreprocessHttpRequestCallback {
    public fun preprocessHttpRequest(
        type: HttpRequestType,
        request: HttpRequest,
    ): Future<HttpRequest>
}
