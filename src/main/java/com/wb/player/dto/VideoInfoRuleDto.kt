package com.wb.player.dto

/**
 * Playback rules of one video, copied from its stream or forensic answer: a partner block with its
 * message, the view count against its limit, and whether the stream is DRM protected.
 */
data class VideoInfoRuleDto(
    var isPartnerBlocked: Boolean = false,
    var blockedMessage: String? = null,
    var currentNumberOfView: Int? = null,
    var maxNumberOfView: Int? = null,
    var isDRMprotected: Boolean = false
)
