package com.wb.brainiac.model

import java.util.Date
import w8.b_2

/**
 * Both the territories list and each entry in it are nullable, so check both before use. All
 * properties default to null.
 */
data class ClientRepGroup(

    @field:b_2(name = "createdBy")
    val createdBy: String? = null,

    @field:b_2(name = "createdDate")
    val createdDate: Date? = null,

    @field:b_2(name = "id")
    val id: Long? = null,

    @field:b_2(name = "name")
    val name: String? = null,

    @field:b_2(name = "territories")
    val territories: List<Territory?>? = null,

    @field:b_2(name = "updatedBy")
    val updatedBy: String? = null,

    @field:b_2(name = "updatedDate")
    val updatedDate: Date? = null
)
