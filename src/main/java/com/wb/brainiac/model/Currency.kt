package com.wb.brainiac.model

import java.util.Date
import w8.b_2

/**
 * Same fields as Company, but a separate data class, so a Currency never equals a Company.
 */
data class Currency(

    @field:b_2(name = "createdBy")
    val createdBy: String? = null,

    @field:b_2(name = "createdDate")
    val createdDate: Date? = null,

    @field:b_2(name = "id")
    val id: Long? = null,

    @field:b_2(name = "name")
    val name: String? = null,

    @field:b_2(name = "updatedBy")
    val updatedBy: String? = null,

    @field:b_2(name = "updatedDate")
    val updatedDate: Date? = null
)
