package com.wb.brainiac.model

import w8.b_2

/**
 * Single nullable field, so a default instance carries no address.
 */
data class UserEmailAddress (

    @b_2(name = "emailAddress")
    val emailAddress: kotlin.String? = null

)
