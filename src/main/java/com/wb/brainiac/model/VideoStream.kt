package com.wb.brainiac.model

import com.squareup.moshi.Json

/**
 * The stream URLs of a video, with the partner-block rules and the view counts that go with them.
 */
data class VideoStream(
    @Json(name = "mediaKey")
    val mediaKey: String? = null,
    @Json(name = "drmMpegDashUrl")
    val drmMpegDashUrl: String? = null,
    @Json(name = "drmAmsCencLicenseUrl")
    val drmAmsCencLicenseUrl: String? = null,
    @Json(name = "partnerBlocked")
    val partnerBlocked: Boolean = false,
    @Json(name = "blockedMessage")
    val blockedMessage: String? = null,
    @Json(name = "currentNumberOfView")
    val currentNumberOfView: Int? = null,
    @Json(name = "maxNumberOfView")
    val maxNumberOfView: Int? = null,
    @Json(name = "videoWebVttList")
    val videoWebVttList: List<VideoWebVtt>? = null
)
