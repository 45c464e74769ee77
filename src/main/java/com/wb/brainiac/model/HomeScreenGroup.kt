package com.wb.brainiac.model

import w8.b_2
import java.util.Date

/**
 * Both ids default to null, so either side of this pairing may be missing.
 */
data class HomeScreenGroup (
    @b_2(name = "createdBy")
    val createdBy: String ? = null,

    @b_2(name = "createdDate")
    val createdDate: Date? = null,

    @b_2(name = "homeScreenId")
    val homeScreenId: Long? = null,

    @b_2(name = "updatedBy")
    val updatedBy: String ? = null,

    @b_2(name = "updatedDate")
    val updatedDate: Date ? = null,

    @b_2(name = "userGroupId")
    val userGroupId: Long? = null
)
