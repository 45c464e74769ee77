/*
 * Pairs a videoId with its thumbnail list; both are non-nullable and have no defaults.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json

data class VideoThumbnailURL(
  @Json(name = "thumbnailList") val thumbnailList: List<VideoThumbnail>,
  @Json(name = "videoId") val videoId: Long
)
