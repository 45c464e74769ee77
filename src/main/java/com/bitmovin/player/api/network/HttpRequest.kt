package com.bitmovin.player.api.network

/**
 * A HTTP request the player makes.
 *
 * @property url The URL of the request
 * @property headers The request headers
 * @property body The request body
 * @property method The HTTP method, e.g. "GET"
 */
public open class HttpRequest(
    public var url: String,
    public var headers: Map<String, String>?,
    public var body: ByteArray?,
    public val method: String,
)
