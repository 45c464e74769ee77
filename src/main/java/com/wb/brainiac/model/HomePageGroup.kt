package com.wb.brainiac.model

import w8.b_2
import java.util.Date

/**
 * All six fields default to null, so any may be absent, and equality compares every one.
 */
data class HomePageGroup (
    @b_2(name = "createdBy")
    val createdBy: String ? = null,

    @b_2(name = "createdDate")
    val createdDate: Date? = null,

    @b_2(name = "groupId")
    val groupId: Long? = null,

    @b_2(name = "homePageId")
    val homePageId: Long? = null,

    @b_2(name = "updatedBy")
    val updatedBy: String ? = null,

    @b_2(name = "updatedDate")
    val updatedDate: Date ? = null
)
