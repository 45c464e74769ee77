package com.wb.brainiac.model

import com.squareup.moshi.Json

/**
 * Collection of [String] URLs that point to various sizes of the same image for various
 * applications.
 *
 * @param fullResolutionUrl URL to an image at the image's full resolution
 * @param imageId unique id of the image within the database
 * @param previewUrl url to a preview-sized image
 * @param largePreviewUrl url to a large preview-sized image
 * @param largeThumbnailUrl url to a large thumbnail-sized image
 * @param thumbnailUrl url to a thumbnail-sized image
 * @param mediaFile name of the image's media file.
 */
data class ImageURL(
        @Json(name = "fullResolutionUrl")
        val fullResolutionUrl: String? = null,

        @Json(name = "imageId")
        val imageId: Long? = null,

        @Json(name = "previewUrl")
        val previewUrl: String? = null,

        @Json(name = "largePreviewUrl")
        val largePreviewUrl: String? = null,

        @Json(name = "largeThumbnailUrl")
        val largeThumbnailUrl: String? = null,

        @Json(name = "thumbnailUrl")
        val thumbnailUrl: String? = null,

        @Json(name = "mediaFile")
        val mediaFile: String? = null
)
