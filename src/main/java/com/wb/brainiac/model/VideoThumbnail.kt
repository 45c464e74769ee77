package com.wb.brainiac.model

import java.util.Date

import q7.g_2

data class VideoThumbnail(
  @g_2(name = "createdDate") val createdDate: Date? = null,
  @g_2(name = "height") val height: Int? = null,
  @g_2(name = "id") val id: Long? = null,
  @g_2(name = "orderNumber") val orderNumber: Int? = null,
  @g_2(name = "thumbnailUrl") val thumbnailUrlNoProtocol: String? = null,
  @g_2(name = "updatedDate") val updatedDate: Date? = null,
  @g_2(name = "videoId") val videoId: Long? = null,
  @g_2(name = "width") val width: Int? = null
) {

  // The thumbnail URL may come without a protocol; prefix "https:" in that case
  @delegate:Transient
  val thumbnailUrl: String? by lazy {
    // Computed once on first access; any value starting with "http" passes through unchanged.
    when {
      thumbnailUrlNoProtocol != null && thumbnailUrlNoProtocol.startsWith("http") -> thumbnailUrlNoProtocol
      thumbnailUrlNoProtocol != null -> "https:$thumbnailUrlNoProtocol"
      else -> null
    }
  }
}
