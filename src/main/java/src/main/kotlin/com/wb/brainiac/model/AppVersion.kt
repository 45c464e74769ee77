package com.wb.brainiac.model

import w8.b_2
import java.util.Date

/**
 * Representation of the current application version
 */
data class AppVersion(

    @field:b_2(name = "appName")
    val appName: String? = null,

    @field:b_2(name = "createdBy")
    val createdBy: String? = null,

    @field:b_2(name = "createdDate")
    val createdDate: Date? = null,

    @field:b_2(name = "forceUpdate")
    val forceUpdate: Boolean? = null,

    @field:b_2(name = "maxVersion")
    val maxVersion: String? = null,

    @field:b_2(name = "minVersion")
    val minVersion: String? = null,

    @field:b_2(name = "updatedBy")
    val updatedBy: String? = null,

    @field:b_2(name = "updatedDate")
    val updatedDate: Date? = null
)
