package com.wb.brainiac.model

import com.squareup.moshi.Json
import java.util.Date

/**
 * Representation of the current application version
 */
data class AppVersion(

    @field:Json(name = "appName")
    val appName: String? = null,

    @field:Json(name = "createdBy")
    val createdBy: String? = null,

    @field:Json(name = "createdDate")
    val createdDate: Date? = null,

    @field:Json(name = "forceUpdate")
    val forceUpdate: Boolean? = null,

    @field:Json(name = "maxVersion")
    val maxVersion: String? = null,

    @field:Json(name = "minVersion")
    val minVersion: String? = null,

    @field:Json(name = "updatedBy")
    val updatedBy: String? = null,

    @field:Json(name = "updatedDate")
    val updatedDate: Date? = null
)
