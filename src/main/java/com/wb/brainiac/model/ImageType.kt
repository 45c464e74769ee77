package com.wb.brainiac.model

import com.squareup.moshi.Json
import java.util.Date

/**
 * The [ImageType] represents the type of an image
 *
 *
 * @param createdBy id of user that added the [ImageType] to the database
 * @param createdDate timestamp of when the [ImageType] was created
 * @param id unique id of the [ImageType]
 * @param name name descriptor for the image type
 * @param updatedBy id of user that updated the [ImageType] most recently
 * @param updatedDate timestamp of the most recent update to the [ImageType]
 */
data class ImageType constructor(

    @Json(name = "createdBy")
    val createdBy: String? = null,

    @Json(name = "createdDate")
    val createdDate: Date? = null,

    @Json(name = "id")
    val id: Long? = null,

    @Json(name = "name")
    val name: String? = null,

    @Json(name = "updatedBy")
    val updatedBy: String? = null,

    @Json(name = "updatedDate")
    val updatedDate: Date? = null
)
