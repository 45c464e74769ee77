package com.wb.brainiac.model

import w8.b_2

/**
 * Only userId has no default. isAnonymous is false, never null, when omitted.
 */
data class UserSessionDetail(
    @b_2(name = "userId")
    val userId: Int,

    @b_2(name = "firstName")
    val firstName: String? = null,

    @b_2(name = "lastName")
    val lastName: String? = null,

    @b_2(name = "emailAddress")
    val emailAddress: String? = null,

    @b_2(name = "isAnonymous")
    val isAnonymous: Boolean = false
)
