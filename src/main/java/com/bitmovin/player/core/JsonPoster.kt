package com.bitmovin.player.core

import java.net.URL

/**
 * Posts a body to a URL and hands back the response as a [SourceError]: the body of a successful
 * response, or the error of a failed one.
 */
internal interface JsonPoster {
	/**
	 * The headers default to none and the timeout to 30000 ms.
	 */
	suspend fun post(
		url: URL,
		contentType: ContentType,
		headers: Map<String, String> = emptyMap(),
		body: String,
		timeout: Long? = 30000L,
	): SourceError
}
