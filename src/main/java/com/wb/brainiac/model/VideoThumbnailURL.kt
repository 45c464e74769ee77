package com.wb.brainiac.model

import q7.g_2

/**
 * Unlike the other models, both fields are non-null and have no defaults.
 */
data class VideoThumbnailURL(
  @g_2(name = "thumbnailList") val thumbnailList: List<VideoThumbnail>,
  @g_2(name = "videoId") val videoId: Long
)
