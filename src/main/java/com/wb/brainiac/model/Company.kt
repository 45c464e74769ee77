package com.wb.brainiac.model

import java.util.Date
import w8.b_2

/**
 * Every property defaults to null, so an instance without an id is valid; check id before relying
 * on it.
 */
data class Company(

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
