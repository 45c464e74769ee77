package com.bitmovin.player.api.network

/**
 * A HTTP response for a request.
 *
 * @property httpRequest The HTTP request that the response was received for
 * @property url The URL of the HTTP response
 * @property status The status code of the HTTP response
 * @property headers The HTTP response headers
 * @property body The response body
 */
public data class HttpResponse(
    val httpRequest: HttpRequest,
    val url: String,
    val status: Int,
    val headers: Map<String, String>,
    var body: ByteArray,
) {
    /**
     * Overridden because data-class equality compares arrays by reference. Here body is compared
     * by content.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as HttpResponse

        if (httpRequest != other.httpRequest) return false
        if (url != other.url) return false
        if (status != other.status) return false
        if (headers != other.headers) return false
        if (!body.contentEquals(other.body)) return false

        return true
    }

    /**
     * Must stay consistent with equals, so body is hashed by content. Since body is a var,
     * changing it changes the hash of a response held in a hash set or map.
     */
    override fun hashCode(): Int {
        var result = httpRequest.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + status
        result = 31 * result + headers.hashCode()
        result = 31 * result + body.contentHashCode()
        return result
    }
}
