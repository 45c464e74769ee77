package com.bitmovin.player.api.drm

import com.bitmovin.player.api.network.HttpRequest

/**
 * Class intended to encompass the data required to build an
 * implementation-specific challenge request for a specific DRM SDK.
 *
 * This includes the url, a set of additional headers, and the request body itself.
 */
@Suppress("LineLength")
class DrmRequest(
    val drmData: DrmData,
    url: String,
    headers: Map<String, String>?,
    body: ByteArray?,
    httpMethod: String,
) : HttpRequest(url, headers, body, httpMethod)
