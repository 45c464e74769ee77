package com.wb.brainiac.model

import w8.b_2

/**
 * Every field is optional, and searchName and searchUrl get no length or format check here.
 */
data class UserSaveSearch (

    @b_2(name = "createdBy")
    val createdBy: kotlin.String? = null,

    @b_2(name = "createdDate")
    val createdDate: java.util.Date? = null,

    @b_2(name = "id")
    val id: kotlin.Long? = null,

    @b_2(name = "searchName")
    val searchName: kotlin.String? = null,

    @b_2(name = "searchUrl")
    val searchUrl: kotlin.String? = null,

    @b_2(name = "updatedBy")
    val updatedBy: kotlin.String? = null,

    @b_2(name = "updatedDate")
    val updatedDate: java.util.Date? = null,

    @b_2(name = "userId")
    val userId: kotlin.Long? = null

)
