package com.wb.brainiac.model

import w8.b_2
import java.util.Date

/**
 * createdDate is a String but updatedDate a Date, so comparing them needs parsing; active is an
 * Int.
 */
data class HomeScreen (
    @b_2(name = "active")
    val active: Int? = null,

    @b_2(name = "createdBy")
    val createdBy: String? = null,

    @b_2(name = "createdDate")
    val createdDate: String? = null,

    @b_2(name = "description")
    val description: String? = null,

    @b_2(name = "id")
    val id: Long? = null,

    @b_2(name = "name")
    val name: String? = null,

    @b_2(name = "updatedBy")
    val updatedBy: String? = null,

    @b_2(name = "updatedDate")
    val updatedDate: Date? = null,

    @b_2(name = "userCount")
    val userCount: Int? = null
)
