package com.bitmovin.player.api.network

import java.util.concurrent.Future

/**
 * The interface that's used in the [NetworkConfig] for intercepting files downloaded by the Player.
 */
public fun interface PreprocessHttpResponseCallback {
    /**
     * Callback invoked by the player to allow for postprocessing of the HTTP responses that the player has received.
     * You may use the [HttpResponse] to provide modified responses, e.g. to change the response body of a subtitle
     * file. The callback supports returning futures as well, so that the processing can run asynchronously as well.
     *
     * @param type Helper to determine the type of the request that the corresponding response is for. See
     *             [HttpRequestType] for a list of possible values.
     * @param response The [HttpResponse] that you may postprocess. Contains the response that the request to
     *                 `response.httpRequest.url` ends up in.
     */
    public fun preprocessHttpResponse(
        type: HttpRequestType,
        response: HttpResponse,
    ): Future<HttpResponse>
}
